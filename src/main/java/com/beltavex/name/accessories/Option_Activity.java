/*
 * Shows the app's main option screen and routes each tile or button to a picker, camera, editor or
 * saved-work screen once storage and camera permissions are in place. onCreate sets up a
 * fullscreen layout, a banner and an endlessly scrolling header strip, and attaches click
 * listeners that go through a BitPermission request before launching a picker. The View-taking
 * methods (BeautyCamera, Beauty, Makeup, Creation) open further screens, most of them from inside
 * an AppManage show_INTERSTIAL callback. A second path runs through ImageChooserManager:
 * selectImage, then onActivityResult with code 291, then onImageChosen or onError, then
 * verifyImagePath, which posts a Runnable that opens CropActivity_Activity. The back key opens a
 * rate dialog instead of closing the screen.
 */
package com.beltavex.name.accessories;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.Crop.CropActivity_Activity;
import com.beltavex.name.My_Creation.MyCreationActivity_Activity;
import com.beltavex.name.selfie.Act_Camera;
import com.b620.editor.featuresfoto.picker.PhotoPicker;
import com.b620.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.brapp.b620photoeditor.R;
import com.bumptech.glide.Glide;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.ornach.bitpermission.BitPermission;
import com.ornach.bitpermission.PermissionListener;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ImageChooserListener so that ImageChooserManager can deliver its results to
 * onImageChosen, onImagesChosen and onError.
 */
public class Option_Activity extends Activity implements ImageChooserListener {

    private static final int index1 = 1;
    private static final int index50000 = 50000;
    public static final String name = "grand";
    /**
     * flag and flag1 are static, so other screens can read them. GetImagePath sets one of them to
     * true just before it opens the crop screen.
     */
    public static boolean flag, flag1, flag2, flagcamera;
    /**
     * Static copy of the screen size less Global.dpToPx(4) in width and Global.dpToPx(109) in
     * height. If dpToPx(4) returned 12 on a screen 1080 px wide, bitmapWidth would be 1068.
     */
    public static int bitmapWidth, bitmapHeight;
    public static Bitmap myBitmap;
    public Context myContex;
    public String selectBitmapPath;
    public RelativeLayout linMyCreation, mainOptionCamera, mainOptionBeautys, mainOPtionMakeup;
    public TextView t_linMyCreation, t_mainOptionCamera, t_mainOptionBeautys, t_mainOPtionMakeup;
    /**
     * Stops double taps in BeautyCamera. It is set to true on a tap and set back to false by
     * BoolCamera one second later.
     */
    public boolean boolClick = false;
    /**
     * Chooses which static flag GetImagePath sets. BeautyCamera sets it to false.
     */
    public boolean boolMakeUp = false;
    static ViewGroup.LayoutParams layoutParams;
    float deviceWidth;
    float deviceHeight;
    /**
     * Path returned by bitmapChooser.choose(). reinitializeImageChooser passes it back when the
     * manager has to be rebuilt.
     */
    private String strPath;
    /**
     * Null until selectImage or reinitializeImageChooser creates it, so onActivityResult checks it
     * for null before calling submit.
     */
    private ImageChooserManager bitmapChooser;
    /**
     * Static, so showToast can cancel the toast left by an earlier call, even one made by another
     * instance.
     */
    private static Toast toast;
    /**
     * Saved by selectImage so that a rebuilt ImageChooserManager uses the same chooser type, 291.
     */
    private int chooserType;
    /**
     * Set by deleteRecursive and passed on to ScanFile.refreshAlbum.
     */
    int sdkVersion;
    ImageView ivCollage, ivEdit, ivScrapbook, ivMirror;

    private int screenWidth;
    private int screenHeight;

    private LayoutInflater layoutInflates;
    /**
     * Created only in showDialog. Until then it is null, and dismissDialog absorbs the exception
     * this causes.
     */
    ProgressDialog progressDialog;
    /**
     * Kept as a field so that onDestroy can cancel the repeating animation.
     */
    ValueAnimator anim;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_option);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Gives the ads card view to AppManage, which fills it with a banner.
        CardView cardView = (CardView) findViewById(R.id.ads);
        AppManage.getInstance(Option_Activity.this).banner(cardView);


        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.parentImage);

        // The strip is made four dimension units wide while the animation scrolls only two units.
        // This keeps content visible at every scroll position.
        final int width = getResources().getDimensionPixelSize(R.dimen._300sdp);

        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = width * 4;
        linearLayout.setLayoutParams(params);

        // Endless horizontal scroll of the header images
        anim = ValueAnimator.ofInt(0, width * 2);
        // The repeat mode is left at its default, RESTART, so each cycle jumps back to 0. With
        // width 900 px the strip moves 0 to 1800 px in 15 s, a steady 0.12 px per ms under the
        // linear interpolator.
        anim.setDuration(15000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is an Integer because the animator was built with ofInt.
                linearLayout.setScrollX((Integer) animation.getAnimatedValue());
            }
        });
        anim.start();


        ivCollage = (ImageView) findViewById(R.id.ivCollage);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivScrapbook = (ImageView) findViewById(R.id.ivScrapbook);
        ivMirror = (ImageView) findViewById(R.id.ivMirror);

        // Collage tile. Once permission is granted it opens PickImageActivity for 2 to 9 images
        // with request code 1001. The picker starts only inside the show_INTERSTIAL callback.
        ivCollage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                permissionRequest(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        final Intent intent = new Intent(Option_Activity.this, PickImageActivity.class);
                        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
                        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
                        AppManage.getInstance(Option_Activity.this).show_INTERSTIAL(Option_Activity.this, true, new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivityForResult(intent, 1001);

                            }
                        });

                    }

                    // A denied request is ignored here, and the tile does nothing.
                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                });


            }
        });
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                permissionRequest(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // Edit tile. It picks one photo with request code 12, with preview and the
                        // in-picker camera both turned off.
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setrequestcode(12)
                                .setPreviewEnabled(false)
                                .setShowCamera(false)
                                .start(Option_Activity.this);

                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                });

            }
        });
        ivScrapbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionRequest(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Scrapbook tile. It uses the same picker and limits as the collage tile,
                        // adds a "request" extra of 1000, and starts the picker directly without
                        // the show_INTERSTIAL step.
                        final Intent intent = new Intent(Option_Activity.this, PickImageActivity.class);
                        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 9);
                        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 2);
                        intent.putExtra("request", 1000);

                        startActivityForResult(intent, 1001);

                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                });

            }
        });
        ivMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionRequest(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // Mirror tile. It is the same single-photo picker as the edit tile, but
                        // with request code 123.
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setrequestcode(123)
                                .setPreviewEnabled(false)
                                .setShowCamera(false)
                                .start(Option_Activity.this);

                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                });


            }
        });

        // Kept for showDialog and GetImagePath, which build objects from this context.
        myContex = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceWidth = dm.widthPixels - Global.dpToPx(this, 4);
        deviceHeight = dm.heightPixels - Global.dpToPx(this, 109);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Same margins as deviceWidth and deviceHeight, but stored in the static fields that other
        // screens can read.
        bitmapWidth = displayMetrics.widthPixels - Global.dpToPx(this, 4);
        bitmapHeight = displayMetrics.heightPixels - Global.dpToPx(this, 109);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Full display size in pixels, with no margins taken off.
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        mainOptionCamera = (RelativeLayout) findViewById(R.id.mainOptionCamera);
        mainOptionBeautys = (RelativeLayout) findViewById(R.id.mainOptionBeautys);
        mainOPtionMakeup = (RelativeLayout) findViewById(R.id.mainOPtionMakeup);
        linMyCreation = (RelativeLayout) findViewById(R.id.linMyCreation);

        // A single Animation instance is started on all four option views, so they zoom in
        // together.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        mainOptionCamera.startAnimation(myAnim);
        mainOptionBeautys.startAnimation(myAnim);
        mainOPtionMakeup.startAnimation(myAnim);
        linMyCreation.startAnimation(myAnim);

    }

    /**
     * A BitPermission request with empty callbacks runs first. Separately, getCheckPermission must
     * find WRITE, READ and CAMERA already granted at the time of the tap, otherwise it requests
     * them and the camera does not open on this tap.
     */
    public void BeautyCamera(View v) {
        permissionRequest(new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {

            }
        });

        if (getCheckPermission())
        {
            boolMakeUp = false;
            if (!boolClick) {
                boolClick = true;

                // BoolCamera is posted before the camera opens. It clears boolClick after 1000 ms,
                // so taps within that second are ignored.
                v.postDelayed(new BoolCamera(), 1000);
                startCamera();
            }
        }
    }

    /**
     * Opens the beauty package's PickImageActivity for exactly one image, tagged with "request"
     * 1003. It uses the two-argument show_INTERSTIAL and a plain startActivity, so no result comes
     * back.
     */
    public void Beauty(View v) {
        permissionRequest(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                final Intent intent = new Intent(Option_Activity.this, com.aspire.beauty.photopicker.activity.PickImageActivity.class);
                intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                intent.putExtra("request", 1003);
                AppManage.getInstance(Option_Activity.this).show_INTERSTIAL(Option_Activity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {

            }
        });



    }

    /**
     * Same as Beauty, except that the "request" extra is 1004.
     */
    public void Makeup(View v) {
        permissionRequest(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                final Intent intent = new Intent(Option_Activity.this, com.aspire.beauty.photopicker.activity.PickImageActivity.class);
                intent.putExtra("KEY_LIMIT_MAX_IMAGE", 1);
                intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                intent.putExtra("request", 1004);
                AppManage.getInstance(Option_Activity.this).show_INTERSTIAL(Option_Activity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });


            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {

            }
        });
    }


    /**
     * Runs only when getCheckPermission returns true. Otherwise permissions have just been
     * requested under code 555 and the user must tap again once they are granted.
     */
    public void Creation(View v_Creation) {
        if (getCheckPermission()) {

            final Intent intent = new Intent(this, MyCreationActivity_Activity.class);
            AppManage.getInstance(this).show_INTERSTIAL(this, false, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Opens Act_Camera from the show_INTERSTIAL callback and does not wait for a result.
     */
    private void startCamera() {

        final Intent intent = new Intent(this, Act_Camera.class);
        AppManage.getInstance(this).show_INTERSTIAL(this, true, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(intent);
            }
        });

    }

    /**
     * Checks run in order. A null path shows GetMessage, a .gif or .GIF suffix shows
     * ImageChooseError, and readable bounds open GetImagePath. A file that passes the first two
     * checks but fails the bounds check posts nothing. runOnUiThread makes all three safe to call
     * from a chooser thread.
     */
    private void verifyImagePath(String newPath) {
        if (null == newPath) {
            runOnUiThread(new GetMessage());
        } else if (dontaccept(newPath)) {
            runOnUiThread(new ImageChooseError());
        } else if (verifyImageHeightAndWidth(newPath)) {
            runOnUiThread(new GetImagePath(newPath));
        }
    }

    /**
     * Thin wrapper so that the inner GetImagePath can start an activity through the outer
     * instance.
     */
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * The suffix check is case-sensitive and matches only these two spellings. For example,
     * "a.gif" is rejected, while "a.Gif" goes on to the bounds check.
     */
    public boolean dontaccept(String newPath) {
        return newPath.endsWith(".GIF") || newPath.endsWith(".gif");
    }

    /**
     * Reads only the image header via inJustDecodeBounds, so no pixel memory is allocated. If the
     * file cannot be opened, decodeStream is never called and outWidth and outHeight keep their
     * default 0; if it does not decode, they are -1. Either way the check returns false.
     */
    private boolean verifyImageHeightAndWidth(String newPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(newPath)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return (bounds.outWidth > 0 && bounds.outHeight > 0);
    }

    /**
     * Closes the dialog opened in onActivityResult. It stores the path before checking it, because
     * GetError later reads selectBitmapPath to choose its message.
     */
    @Override
    public void onImageChosen(ChosenImage chosenImage) {
        dismissDialog();
        selectBitmapPath = chosenImage.getFilePathOriginal();
        verifyImagePath(selectBitmapPath);
    }

    /**
     * The dialog is closed inside GetError, on the UI thread, and not here.
     */
    @Override
    public void onError(String error) {
        runOnUiThread(new GetError());
    }

    /**
     * Multi-image results are accepted but ignored. This screen only handles a single chosen
     * image.
     */
    public void onImagesChosen(ChosenImages images) {

    }

    /**
     * Any failure is swallowed, including a null progressDialog or a window that is already gone.
     * This makes it safe to call whether or not showDialog has run.
     */
    public void dismissDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Used when onActivityResult arrives while bitmapChooser is null, for example after the
     * activity was recreated. It rebuilds the manager with the saved type and output path so that
     * submit can finish.
     */
    private void reinitializeImageChooser() {
        bitmapChooser = new ImageChooserManager(this, chooserType, true);
        bitmapChooser.setImageChooserListener(this);
        bitmapChooser.reinitialize(strPath);
    }

    /**
     * The dialog cannot be cancelled by touch or by the back key, so it stays open until
     * dismissDialog runs from onImageChosen or GetError. It needs myContex, which is set in
     * onCreate.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(myContex, android.R.style.Theme_Holo_Light_Dialog);
        progressDialog.setTitle("Photo Selection");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The chooser type 291 must match the requestCode that onActivityResult checks. Old chooser
     * files are cleared first, and the path returned by choose() is kept for
     * reinitializeImageChooser. Failures are only logged.
     */
    private void selectImage() {
        chooserType = 291;
        bitmapChooser = new ImageChooserManager(Option_Activity.this, 291, true);
        bitmapChooser.setImageChooserListener(Option_Activity.this);
        bitmapChooser.clearOldFiles();
        try {
            strPath = bitmapChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a successful result with code 291 is handled here. The dialog is shown before submit,
     * and submit ends in onImageChosen or onError, each of which closes the dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 291) {
            if (bitmapChooser == null) {
                reinitializeImageChooser();
            }
            showDialog();
            bitmapChooser.submit(requestCode, data);
        }
    }

    /**
     * Cancelling the previous toast first makes quick repeated messages replace one another
     * instead of queuing up.
     */
    public void showToast(String string) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Posted when the path ends in .gif or .GIF.
     */
    class ImageChooseError implements Runnable {

        public void run() {
            showToast("Image format not supported..");
        }
    }

    /**
     * Posted when the chooser returns a null path. It shows the same text as ImageChooseError.
     */
    class GetMessage implements Runnable {

        public void run() {
            showToast("Image format not supported..");
        }
    }

    /**
     * Both branches open CropActivity_Activity with the path under the key "imagePath". They
     * differ only in which static flag is set first. This class never sets either flag back to
     * false.
     */
    class GetImagePath implements Runnable {
        final String strPaths;

        GetImagePath(String newPath) {
            strPaths = newPath;
        }

        public void run() {
            if (boolMakeUp) {
                flag1 = true;
                Intent intent = new Intent(myContex, CropActivity_Activity.class);
                intent.putExtra("imagePath", strPaths);
                startIntent(intent);
            } else {
                flag = true;
                Intent intent = new Intent(myContex, CropActivity_Activity.class);
                intent.putExtra("imagePath", strPaths);
                startIntent(intent);
            }
        }
    }

    /**
     * Chooses the message by whether any path has been stored: with no path it asks the user to
     * select an image, otherwise it reports the image as unsupported.
     */
    class GetError implements Runnable {

        public void run() {
            dismissDialog();
            if (selectBitmapPath == null) {
                showToast("Please select the image");
            } else {
                showToast("Image not supported");
            }
        }
    }

    /**
     * Checks only the first result, for every request code. For example, results [GRANTED, DENIED]
     * show no dialog, while [DENIED, GRANTED] open permission_Dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            permission_Dialog();
        }
    }

    /**
     * Fullscreen dialog with a transparent background. "Later" only closes it. "Done" closes it,
     * opens this app's system details page and shows a toast.
     */
    private void permission_Dialog() {

        final Dialog dialog = new Dialog(Option_Activity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        Button button_done = (Button) dialog.findViewById(R.id.btnDone);
        Button button_later = (Button) dialog.findViewById(R.id.btnLater);
        button_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // ACTION_APPLICATION_DETAILS_SETTINGS expects a URI of the form
                // "package:<application id>".
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Below API 23 permissions are granted at install, so the method returns true. On newer
     * versions it gathers the missing ones among WRITE, READ and CAMERA and requests them all
     * under code 555. It then returns false at once, because the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean getCheckPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write_external_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read_external_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int read_camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if ((write_external_storage != PackageManager.PERMISSION_GRANTED)) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if ((read_external_storage != PackageManager.PERMISSION_GRANTED)) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if ((read_camera != PackageManager.PERMISSION_GRANTED)) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 555);
                return false;
            }
        }
        return true;
    }


    /**
     * Looks up the media row whose DATA column equals the path. If a row exists, it is deleted
     * through its content URI. If none exists, the file is deleted directly and ScanFile is asked
     * to refresh. The cursor is closed after either branch.
     */
    private void deleteFromGallery(String fdelete) {
        String[] projection = {MediaStore.Images.Media._ID};
        String[] selectionArgs = {fdelete};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = getContentResolver();
        Cursor c = cr.query(uri, projection, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            cr.delete(deleteUri, null, null);
        } else {
            new File(fdelete).delete();
            new ScanFile().refreshAlbum(Option_Activity.this, fdelete, sdkVersion);
        }
        c.close();
    }

    /**
     * Depth-first: each child is deleted first, then removed from the media store by path. The
     * directory itself is deleted last, because File.delete fails on a directory that still has
     * entries.
     */
    public void deleteRecursive(File fileOrDirectory) {
        // deleteFromGallery reads sdkVersion, so it must be set before any child is visited.
        sdkVersion = Build.VERSION.SDK_INT;
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
                // At this point the child file is already deleted, so the media row can be found
                // only by its stored path.
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    protected void onDestroy() {
        // The endless header scroll would otherwise run on and hold the closed screen.
        anim.cancel();
        super.onDestroy();
    }

    /**
     * super is not called, so the back key only opens the rate dialog and never finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {

        rateusdialog();
    }

    /**
     * Both rate controls record "rate" = true in the "israteus" preferences. They try the store
     * app's market scheme first and fall back to the store's web page when
     * ActivityNotFoundException shows that nothing handles it. "Exit" sends the user to the home
     * screen without finishing the activity.
     */
    void rateusdialog() {

        // The listeners below capture this editor, and each writes through apply().
        SharedPreferences.Editor editor = getSharedPreferences("israteus", MODE_PRIVATE).edit();


        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.rateusdialog, null);
        dialog.setContentView(view);

        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        ImageView imgRate = (ImageView) view.findViewById(R.id.img);
        TextView txtExit = (TextView) view.findViewById(R.id.exit);
        TextView txtRateUs = (TextView) view.findViewById(R.id.rateus);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        imgRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                editor.putBoolean("rate", true).apply();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        txtRateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                editor.putBoolean("rate", true).apply();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }

        });
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        });
        // Glide loads the GIF from the app's assets into the rate image.
        Glide.with(Option_Activity.this).

                load("file:///android_asset/" + "rateus.gif").

                into(imgRate);
        // Dialog.create() exists only from API 21, so older versions rely on show() to build the
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        dialog.show();
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE and CAMERA. READ_EXTERNAL_STORAGE is not requested
     * here, which differs from getCheckPermission. The listener alone decides what happens next.
     */
    private void permissionRequest(PermissionListener permissionListener) {


        BitPermission.with(Option_Activity.this)
                .setPermissionListener(permissionListener)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).build()
                .request();
    }

    /**
     * Clears boolClick so that a guarded tap handler accepts taps again.
     */
    class BoolMakeUp implements Runnable {

        public void run() {
            boolClick = false;
        }
    }

    /**
     * Posted by BeautyCamera one second after a tap to reopen the camera button.
     */
    class BoolCamera implements Runnable {
        public void run() {
            boolClick = false;
        }
    }

    /**
     * Clears boolClick in the same way as BoolMakeUp and BoolCamera.
     */
    class BoolBeauty implements Runnable {
        public void run() {
            boolClick = false;
        }
    }
}
