/*
 * Lets the user place accessory stickers on a face photo taken from Glob.bitmap, flatten them into
 * the image, save it as a PNG and pass it to FilterActivity. onCreate starts a FaceDetectTask that
 * runs dlib in the background and fills the eye and slim landmark lists and mainRects. Each
 * get...Location method turns those into a sticker size (stickWidth, stickHeight) and an anchor
 * (eyeIndexX/Y, eyeBrowIndex..., earPosition...). A category tap in onClick loads that category's
 * images and sets mode flags; an item tap in ClassClick then adds StickerImageView children to
 * frameLayout1 at that anchor. If the lists are still empty when a category is tapped, the index
 * lookups throw and onClick's catch shows a toast.
 */
package com.beltavex.name.accessories;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltavex.adapter.base.BeautyHelper;
import com.beltavex.adapter.base.ColorAdapter;
import com.beltavex.adapter.base.Face;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.Landmark;
import com.beltavex.adapter.base.RecyclerItemClickListener;
import com.beltavex.adapter.base.StickerImageView;
import com.beltavex.adapter.base.StickersAdapter;
import com.beltavex.name.Filter.FilterActivity;
import com.brapp.b620photoeditor.R;
import com.pesonal.adsdk.AppManage;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import makeinindianb620.b620.selfiebeautycamera.b620selfiecamera.Splash.SubFile.Glob;

public class MakeUp_Activity extends Activity implements View.OnClickListener {

    /**
     * Static, so showToast can cancel a toast shown by any instance before showing the next one.
     */
    private static Toast toast;
    public Context myContex;
    /**
     * Static box of the detected face, written by FaceDetectTask for each face it finds, so after
     * more than one face it holds the last one.
     */
    public static Rect rectView;
    public FrameLayout frameLayout1;
    String strFilePath;
    /**
     * The same object as Glob.bitmap; face detection runs on it, and it sets the size of the
     * editing frame.
     */
    public Bitmap srcBitmap;
    PeopleDet myPeopledats;
    /**
     * Static and re-created in onCreate; detection appends the points of every face found,
     * numbered from 0 for each face.
     */
    public static List<Landmark> facePointLandMarks;
    private ImageView srcImg;
    private int bitmapCount = 1000;
    private AlertDialog alertDIalog;
    LinearLayout linHairColors, linHairPatterns;
    private HorizontalScrollView hscSticker;
    /**
     * Blocks a second final-Done share until ClassDoneClick clears it one second later.
     */
    public boolean boolDoneClick = false;

    public MakeUp_Activity() {
        // the selection mode is shared statically, so every new screen starts from a clean state
        boolEyeBrowSelect = false;
    }

    @Override
    public void onCreate(Bundle b) {
        // requestWindowFeature has to run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(b);
        myContex = this;
        WindowManager windowsManager = getWindowManager();
        Display display = windowsManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Glob.bitmap must be set before this screen starts, because findViewByIds reads its width
        // and height.
        srcBitmap = Glob.bitmap;
        // Starts as the source image and is replaced each time saveSticker flattens the frame.
        finalBitmap = srcBitmap;

        setContentView(R.layout.makeup_activity);
        (findViewById(R.id.back7)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Option_Activity without calling finish, so this screen stays on the back
                // stack.
                Intent i = new Intent(MakeUp_Activity.this, Option_Activity.class);
                startActivity(i);

            }
        });
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The views have to exist before the detection task starts, since its dialog and any toast
        // post to this activity.
        findViewByIds();

        // Cleared on every creation, because detection only appends to this list.
        facePointLandMarks = new ArrayList<Landmark>();
        // Holds left, top, right and bottom of a face box; it must exist before the task writes
        // into it.
        mRects = new int[4];

        rectView = new Rect();

        // Runs last. The landmark lists and mainRects are filled off the UI thread, so they stay
        // empty until doInBackground finishes.
        FaceDetectTask facetask = new FaceDetectTask();
        facetask.execute();
    }

    /**
     * The framework calls this overload only for activities that persist across reboots; it does
     * nothing beyond super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    /**
     * Finds every view, wires this activity as the click listener for the category, close and done
     * buttons, and sets up the sticker strip.
     */
    private void findViewByIds() {
        frameLayout1 = (FrameLayout) findViewById(R.id.frameMakeUpBitmap);
        frameLayout1.setOnClickListener(this);

        srcImg = (ImageView) findViewById(R.id.imgMakeUpBitmap);
        srcImg.setImageBitmap(srcBitmap);
        // Sizes the frame to the bitmap's pixel size, so a frame coordinate equals a bitmap pixel.
        // The landmarks are found on that bitmap, which lets a sticker go straight to a landmark's
        // position. For example, a 1080×1440 bitmap gives a frame of 1080×1440 px.
        ViewGroup.LayoutParams frameParams = frameLayout1.getLayoutParams();
        frameParams.width = srcBitmap.getWidth();
        frameParams.height = srcBitmap.getHeight();
        frameLayout1.setLayoutParams(frameParams);

        linHairColors = (LinearLayout) findViewById(R.id.linMakeUpHairColor);
        linHairPatterns = (LinearLayout) findViewById(R.id.linMakeUpHair1);
        linHairPattern = (LinearLayout) findViewById(R.id.linearMakeUpHairStyle);

        linSunglasses = (LinearLayout) findViewById(R.id.linMakeUpGoggles);
        linBindis = (LinearLayout) findViewById(R.id.linMakeUpBindi);
        linEyeBrow = (LinearLayout) findViewById(R.id.linMakeUpEyeBrow);
        linHairLayouts = (LinearLayout) findViewById(R.id.linMakeUpHairFashion);
        linCrown = (LinearLayout) findViewById(R.id.linMakeUpHairCrown);
        linNecklace = (LinearLayout) findViewById(R.id.linMakeUpNecklace);

        linHairBand = (LinearLayout) findViewById(R.id.linMakeupHairRing);
        linMakeup = (LinearLayout) findViewById(R.id.linMakeUpDone);
        linEar = (LinearLayout) findViewById(R.id.linMakeUpEaring);

        linSunglasses.setOnClickListener(this);
        linBindis.setOnClickListener(this);
        linEyeBrow.setOnClickListener(this);
        linHairLayouts.setOnClickListener(this);
        linCrown.setOnClickListener(this);
        linNecklace.setOnClickListener(this);
        linHairBand.setOnClickListener(this);
        linMakeup.setOnClickListener(this);
        linEar.setOnClickListener(this);
        linHairColors.setOnClickListener(this);
        linHairPatterns.setOnClickListener(this);

        imgSunglasses = (ImageView) findViewById(R.id.imgMakeupSunglasses);
        imgEyeBrow = (ImageView) findViewById(R.id.imgMakeUpEyebrow);
        imgHairColors = (ImageView) findViewById(R.id.imgMakeupHair);
        imgHairBand = (ImageView) findViewById(R.id.imgMakeupHairBand);
        imgCrown = (ImageView) findViewById(R.id.imgMakeupCrown);
        imgNecklace = (ImageView) findViewById(R.id.imgMakeupNecklace);
        imgbindi = (ImageView) findViewById(R.id.imgMakeUpBindi);
        imgEar = (ImageView) findViewById(R.id.imgMakeupEaring);


        txtSunglasses = (TextView) findViewById(R.id.txtMakeupSunglasses);
        txtEyeBrows = (TextView) findViewById(R.id.txtMakeUpEyebrow);
        txtHair = (TextView) findViewById(R.id.txtMakeupHair);
        txtHairBand = (TextView) findViewById(R.id.txtMakeupHairBand);
        txtCrown = (TextView) findViewById(R.id.txtMakeupCrown);
        txtNecklace = (TextView) findViewById(R.id.txtMakeupNecklace);
        txtbindi = (TextView) findViewById(R.id.txtMakeUpBindi);
        txtHeaders = (TextView) findViewById(R.id.textviewMakeUpHeader);
        txtEar = (TextView) findViewById(R.id.txtMakeupEaring);
        txtHairColors = (TextView) findViewById(R.id.txtMakeUpHairColor);
        txtHairPatterns = (TextView) findViewById(R.id.txtMakeUpHair1);


        LinearLayoutManager linHorizotal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerRecycle = (RecyclerView) findViewById(R.id.recycleMakeUpBottom);
        stickerRecycle.setLayoutManager(linHorizotal);

        // The strip opens on goggles, but this adapter shows the full images, whereas category
        // taps pass thumbnail arrays.
        stickerArray = Global.goggles;
        stickAdapter = new StickersAdapter(myContex, stickerArray, true);
        stickerRecycle.setAdapter(stickAdapter);
        // Taps on strip items go to ClassClick, which reads the mode flags set by the last
        // category tap.
        stickerRecycle.addOnItemTouchListener(new RecyclerItemClickListener(myContex, new ClassClick()));

        linClose = (LinearLayout) findViewById(R.id.linMakeUpClose);
        linClose.setOnClickListener(this);

        linSave = (LinearLayout) findViewById(R.id.linMakeUpDone1);
        linSave.setOnClickListener(this);

        relativeBottomView = (RelativeLayout) findViewById(R.id.relMakeUpBottom);
        relMakeup = (RelativeLayout) findViewById(R.id.relMakeUpBitmap);
        // Tapping the area around the photo deselects every sticker.
        relMakeup.setOnClickListener(new ClassDisableAll());
        hscSticker = (HorizontalScrollView) findViewById(R.id.hscMakeUpBottom);
    }

    /**
     * Static left, top, right, bottom box of the last detected face, passed to Face.
     */
    public static int mRects[];

    /**
     * Deselects every sticker in the frame when its view is tapped.
     */
    class ClassDisableAll implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableall();
        }
    }

    /**
     * Places the tapped item by mode. Eyebrow and earring modes add a left and right pair.
     * Otherwise, in pattern mode one sticker goes at eyeIndexX/Y, and in colour mode the current
     * hair sticker is tinted with the tapped palette colour.
     */
    class ClassClick implements RecyclerItemClickListener.OnItemClickListener {

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public void onItemClick(View view, int position) {

            // The eyebrow pair shares one bitmap drawn at stickWidth×stickHeight, the size
            // getEyebrowLocation left behind.
            if (boolEyeBrowSelect) {

                boolSelectHair = false;
                removeSticker();
                removeSticker();
                // Draws the resource scaled to the size the last location method computed; a zero
                // size would make createBitmap throw.
                myBitmap = convertToBitmap(getResources().getDrawable(stickerArray[position]), stickWidth, stickHeight);

                // Left eyebrow at eyeBrowIndexX/Y, right at eyeBrowIndexX1/Y1, both from
                // getEyebrowLocation.
                StickerImageView stickerImageViewLeft = new StickerImageView(myContex, eyeBrowIndexX, eyeBrowIndexY, myBitmap, paddingView);
                frameLayout1.addView(stickerImageViewLeft);
                stickerImageViewLeft.setImageBitmap(myBitmap);
                boolEyeSelect = true;

                StickerImageView stickerviewRight = new StickerImageView(myContex, eyeBrowIndexX1, eyeBrowIndexY1, myBitmap, paddingView);

                stickerviewRight.setImageBitmap(myBitmap);
                frameLayout1.addView(stickerviewRight);

            } else if (boolEarring) {

                boolSelectHair = false;
                removeSticker();
                removeSticker();
                myBitmap = convertToBitmap(getResources().getDrawable(stickerArray[position]), stickWidth, stickHeight);

                // Earrings use the two ear anchors from getEarLocation, and both share the same
                // scaled bitmap.
                StickerImageView stickerImageViewLeft = new StickerImageView(myContex, earPositionLeftX, earPositionLeftY, myBitmap, paddingView);
                StickerImageView stickerImageViewRight = new StickerImageView(myContex, earPositionRightX, earPositionRightY, myBitmap, paddingView);

                stickerImageViewLeft.setImageBitmap(myBitmap);
                stickerImageViewRight.setImageBitmap(myBitmap);
                frameLayout1.addView(stickerImageViewLeft);
                frameLayout1.addView(stickerImageViewRight);

            } else {

                // true while the strip holds sticker images; the hair-colour tab sets it false, so
                // position then indexes colorPaletteHairColor instead of stickerArray.
                if (boolHairPattern) {
                    // Only hair-style stickers set boolSelectHair, which is what unlocks the
                    // hair-colour tab. boolHairPatterns is a Boolean, so it must have been set by
                    // a category tap before this unboxing.
                    if (boolHairPatterns) {
                        boolSelectHair = true;
                    } else {
                        boolSelectHair = false;
                    }

                    myBitmap = convertToBitmap(getResources().getDrawable(stickerArray[position]),stickWidth, stickHeight);
                    // Kept in stickerImageView so a later colour tap can tint this same sticker.
                    stickerImageView = new StickerImageView(myContex, eyeIndexX, eyeIndexY, myBitmap, paddingView);
                    stickerImageView.setImageBitmap(myBitmap);
                    disableall();

                } else {

                    // Colour branch: expects myBitmap and stickerImageView to still hold the hair
                    // sticker placed in the pattern branch. The copy is one pixel narrower and
                    // shorter than the sticker's image.
                    Bitmap changeBitmap = Bitmap.createBitmap(myBitmap, 0, 0,
                            stickerImageView.getImageBitmap().getWidth() - 1, stickerImageView.getImageBitmap().getHeight() - 1);

                    Paint scopePaint = new Paint();
                    // LightingColorFilter multiplies each channel by the palette colour's channel
                    // over 255 and adds 1 to blue, so white areas take the palette colour and
                    // black stays black.
                    ColorFilter mColorFilter = new LightingColorFilter(BeautyHelper.colorPaletteHairColor[position], 1);
                    scopePaint.setColorFilter(mColorFilter);
                    stickerImageView.setImageBitmap(changeBitmap);
                    Canvas canvas = new Canvas(changeBitmap);
                    canvas.drawBitmap(changeBitmap, 0, 0, scopePaint);

                }
                removeSticker();
                frameLayout1.addView(stickerImageView);
            }
        }

    }

    /**
     * Posted with a one-second delay by the final Done handler; it lets the next Done tap share
     * again.
     */
    class ClassDoneClick implements Runnable {

        @Override
        public void run() {
            boolDoneClick = false;
        }
    }

    /**
     * Opens FilterActivity with the path only if the file exists. The start happens inside the
     * interstitial callback, so the next screen opens only when AppManage calls back.
     */
    private void shareImage(String path) {
        final File file = new File(path);
        if (file.exists()) {
            final Intent i = new Intent(this, FilterActivity.class);
            i.putExtra("imagePath", path);
            AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(i);
                }
            });
        } else {

            showToast("Please try again.");
        }
    }

    /**
     * Names the file with the current time in milliseconds under Global.FOLDER_NAME and creates
     * the parent folders first. A write error is only printed and the path is still returned,
     * which leaves the exists check in shareImage as the guard. The quality value has no effect on
     * lossless PNG.
     */
    private String saveBitmap() {

        String path = Global.FOLDER_NAME + System.currentTimeMillis() + ".png";

        File file = new File(path);
        file.getParentFile().mkdirs();

        try {
            FileOutputStream fos = new FileOutputStream(path);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Bakes the stickers into the photo. disableall runs first so each sticker is captured
     * unselected. The drawing cache is copied with createBitmap so the result survives
     * destroyDrawingCache. srcImg then shows the flattened image before the sticker views are
     * cleared.
     */
    private void saveSticker() {

        disableall();
        frameLayout1.refreshDrawableState();
        frameLayout1.setDrawingCacheEnabled(true);

        finalBitmap = Bitmap.createBitmap(frameLayout1.getDrawingCache());
        srcImg.setImageBitmap(finalBitmap);
        frameLayout1.destroyDrawingCache();
        removeSticker();
        removeSticker();
    }

    /**
     * Passed to each new StickerImageView: 120 for most categories, 0 for hair styles.
     */
    int paddingView = 0;

    /**
     * Width is the gap between point 1 of the left and right slim lists, and height is half of it;
     * the eye-based heights are overwritten. With slim x 200 and 600, width is 400 and height 200.
     * If left-eye points 0 and 3 have x 250 and 330 and point 2 has y 500, the left anchor is x
     * 290−200=90, y 500−100=400. Both anchors take y from the left eye, so the pair sits level.
     */
    private void getEyebrowLocation() {
        paddingView = 120;
        float FirstStartx = (pointLeftEye.get(3).getPosition().x + pointLeftEye.get(0).getPosition().x) / 2;
        float FirstStartY = pointLeftEye.get(2).getPosition().y;

        stickHeight = (int) (pointLeftEye.get(2).getPosition().y - pointLeftEye.get(1).getPosition().y);
        stickWidth = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim.get(1).getPosition().x);
        stickHeight = stickWidth / 2;

        eyeBrowIndexX = (int) (FirstStartx - stickHeight);
        eyeBrowIndexY = (int) (FirstStartY - (stickHeight / 2));

        float FirstStartx1 = (pointRightEye.get(3).getPosition().x + pointRightEye.get(0).getPosition().x) / 2;
        float FirstStartY1 = pointLeftEye.get(2).getPosition().y;

        stickHeight = (int) (pointRightEye.get(2).getPosition().y - pointRightEye.get(1).getPosition().y);
        stickWidth = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim.get(1).getPosition().x);

        stickHeight = stickWidth / 2;

        eyeBrowIndexX1 = (int) (FirstStartx1 - stickHeight);
        eyeBrowIndexY1 = (int) (FirstStartY1 - (stickHeight / 2));
    }

    /**
     * Because height is half the width, subtracting height from the midpoint centres the sticker
     * on it. If left-eye point 3 is at x 330 and right-eye point 0 at x 470, the midpoint is 400;
     * with width 400 the anchor x is 200, so the sticker spans 200 to 600. The y is centred on
     * left-eye point 0.
     */
    private void getEyeLocation() {
        paddingView = 120;
        float FirstStartx = (pointLeftEye.get(3).getPosition().x + pointRightEye.get(0).getPosition().x) / 2;
        float FirstStartY = pointLeftEye.get(0).getPosition().y;

        stickHeight = (int) (pointLeftEye.get(5).getPosition().y - pointLeftEye.get(1).getPosition().y);
        stickWidth = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim.get(1).getPosition().x);

        stickHeight = stickWidth / 2;

        eyeIndexX = (int) (FirstStartx - stickHeight);
        eyeIndexY = (int) (FirstStartY - (stickHeight / 2));
    }

    /**
     * Same horizontal centring between the eyes as getEyeLocation, but vertically centred on
     * left-eye point 1. It writes the shared eyeIndexX/Y.
     */
    private void getBindiLocation() {
        paddingView = 120;
        float FirstStartx = (pointLeftEye.get(3).getPosition().x + pointRightEye.get(0).getPosition().x) / 2;
        float FirstStartY = pointLeftEye.get(1).getPosition().y;

        stickHeight = (int) (pointLeftEye.get(2).getPosition().y - pointLeftEye.get(1).getPosition().y);
        stickWidth = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim.get(1).getPosition().x);

        stickHeight = stickWidth / 2;

        eyeIndexX = (int) (FirstStartx - stickHeight);
        eyeIndexY = (int) (FirstStartY - (stickHeight / 2));
    }

    /**
     * Top-left corners of the two earring stickers, set by getEarLocation.
     */
    public int earPositionLeftY, earPositionLeftX, earPositionRightX;

    /**
     * Height is the vertical gap between left slim points 0 and 1, and width is about 0.714 of it.
     * With a 70 px gap, width is 50, left x is slim point 1's x−25 and left y is that point's y−20
     * (70/3.5). The right y uses integer division by 3, so it is y−23.
     */
    private void getEarLocation() {
        paddingView = 120;
        stickHeight = (int) (pointLeftSlim.get(0).getPosition().y - pointLeftSlim.get(1).getPosition().y);
        stickWidth = (int) (stickHeight * 0.71428573f);
        earPositionLeftX = (int) (pointLeftSlim.get(1).getPosition().x - stickWidth / 2);
        earPositionLeftY = (int) ((int) (pointLeftSlim.get(1).getPosition().y) - stickHeight / 3.5f);

        earPositionRightX = (int) (pointRightSlim.get(1).getPosition().x - stickWidth / 2);
        earPositionRightY= (int) (pointRightSlim.get(1).getPosition().y)- stickHeight/3;
    }

    /**
     * Width spans the slim points and height is 7/5 of it. With width 400, height is 560 and the
     * top sits 224 px (560/2.5) below left slim point 1, whose x is the left edge.
     */
    private void getNecklaceLocation() {
        paddingView = 120;
        stickWidth = (int) (pointRightSlim.get(1).getPosition().x - pointLeftSlim.get(1).getPosition().x);
        stickHeight = (stickWidth * 7) / 5;

        eyeIndexX = (int) (pointLeftSlim.get(1).getPosition().x);
        eyeIndexY = (int) ((int) (pointLeftSlim.get(1).getPosition().y) + stickHeight / 2.5f);
    }

    /**
     * Uses the face box, not landmarks, and needs mainRects from detection. With left 200, top 250
     * and a 300×300 box, the square is 600, x = 200+150−300 = 50 and y = 250−200 = 50, so it is
     * centred over the face and rises above it.
     */
    private void gethairLocation() {
        paddingView = 0;
        stickWidth = mainRects.width() * 2;
        stickHeight = stickWidth;
        eyeIndexX = mainRects.left + (mainRects.width() / 2) - stickWidth / 2;
        eyeIndexY = (int) (mainRects.top - mainRects.height() / 1.5f);
    }

    /**
     * Also used for crowns. With left 200, top 250 and width 300, the band is 360×153 (360·17/40),
     * x = 200−45 = 155 and y = 250−153 = 97, so it ends at the face's top edge.
     */
    private void gethairbandLocation() {

        paddingView = 120;
        stickWidth = (int) (mainRects.width() * 1.2f);
        stickHeight = (stickWidth * 17) / 40;
        eyeIndexX = (int) (mainRects.left - stickWidth / 8.0f);
        eyeIndexY = (mainRects.top - stickHeight);

    }

    /**
     * Calls disableAll on each StickerImageView child; other children such as the photo are
     * skipped.
     */
    public void disableall() {

        int children = frameLayout1.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = frameLayout1.getChildAt(i);

            if (child instanceof StickerImageView) {
                ((StickerImageView) child).disableAll();
            }
        }
    }

    /**
     * Calls removeSticker on each StickerImageView child, using the child count read before the
     * loop.
     */
    public void removeSticker() {

        int children = frameLayout1.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = frameLayout1.getChildAt(i);

            if (child instanceof StickerImageView) {
                ((StickerImageView) child).removeSticker();
            }
        }
    }

    /**
     * Empty until detection replaces them with the Face's eye and slim landmark lists; the
     * location methods index into them directly.
     */
    public List<Landmark> pointLeftEye = new ArrayList<Landmark>();
    public List<Landmark> pointRightSlim = new ArrayList<Landmark>();
    public List<Landmark> pointRightEye = new ArrayList<Landmark>();
    public List<Landmark> pointLeftSlim = new ArrayList<Landmark>();

    /**
     * Shows a non-cancelable progress dialog, then in the background makes sure the landmark model
     * file exists, detects faces in srcBitmap and fills the landmark lists and mainRects; the
     * dialog is dismissed afterwards.
     */
    public class FaceDetectTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built when the task is constructed, so myContex must already be set; onCreate sets it
         * first.
         */
        AlertDialog d = new SpotsDialog.Builder()
                .setContext(myContex)
                .setCancelable(false)
                .setMessage("Detecting Face...")
                .build();

        com.tzutalin.dlib.FaceLandmark myFaceLands;

        private FaceDetectTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            d.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // The model lives in the app's files folder and is copied from resources only when
                // missing, so only the first run pays for the copy.
                strFilePath = new File(getFilesDir().getAbsolutePath() + "/shape_detector.dat").toString();
                File files = new File(strFilePath);

                if (!files.exists()) {
                    copyDatToFilesDir();
                }

                // For each face the box fields are overwritten, so the last face's box remains,
                // while the landmarks of every face pile up in facePointLandMarks.
                List<VisionDetRet> allFaces = new PeopleDet().detBitmapFace(srcBitmap, strFilePath);
                for (VisionDetRet singleFace : allFaces) {

                    mRects[0] = singleFace.getLeft();
                    mRects[1] = singleFace.getTop();
                    mRects[2] = singleFace.getRight();
                    mRects[3] = singleFace.getBottom();

                    rectView.left = mRects[0];
                    rectView.top = mRects[1];
                    rectView.right = mRects[2];
                    rectView.bottom = mRects[3];

                    // The library's static point list is replaced with this face's points before
                    // they are read back by index.
                    com.tzutalin.dlib.FaceLandmark.mLandmarkPoints.clear();
                    com.tzutalin.dlib.FaceLandmark.mLandmarkPoints = singleFace.getFaceLandmarks();

                    for (int i = 0; i != singleFace.getFaceLandmarks().size(); ++i) {
                        PointF point = new PointF();
                        point.set(com.tzutalin.dlib.FaceLandmark.mLandmarkPoints.get(i).x,
                                com.tzutalin.dlib.FaceLandmark.mLandmarkPoints.get(i).y);
                        facePointLandMarks.add(new Landmark(point, i));
                    }
                }

                // The Face is built from all collected points and the last box, and its eye and
                // slim lists and face rect drive every placement method.
                Face myFaces = new Face(facePointLandMarks, mRects);

                pointLeftEye = myFaces.getLeftEyeLandmarks();
                pointRightEye = myFaces.getRightEyeLandmarks();
                pointLeftSlim = myFaces.getLeftSlimLandmarks();
                pointRightSlim = myFaces.getRightSlimLandmarks();
                mainRects = myFaces.getFaceRect();
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new CouldNotFindFace());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            d.dismiss();
        }

        class CouldNotFindFace implements Runnable {
            @Override
            public void run() {
                showToast("Could not find face...");
                d.dismiss();
            }
        }
    }

    public Rect mainRects;

    /**
     * Copies the raw model resource in 4 KB chunks to a file beside strFilePath and renames it to
     * strFilePath once it is whole, so a cut copy is made again next time; strFilePath must be set
     * first. Errors are only logged.
     */
    public void copyDatToFilesDir() {
        InputStream in = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(strFilePath + ".part");
            byte[] buff = new byte[4096];
            int read = 0;
            try {
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
                out.close();
                new File(strFilePath + ".part").renameTo(new File(strFilePath));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e1) {
                e1.printStackTrace();
            } finally {
                if (in != null)
                    try {
                        in.close();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The latest sticker bitmap from ClassClick; Done and Close recycle it and set it to null.
     */
    Bitmap myBitmap = null;
    /**
     * Static, so its value carries across instances; the constructor clears it.
     */
    public static boolean boolEyeBrowSelect;
    public static boolean boolEyeSelect;


    /**
     * Draws the drawable stretched to the given size on a new ARGB_8888 bitmap. Both sizes must be
     * above zero, or createBitmap throws.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);

        return mutableBitmap;
    }


    /**
     * The last single sticker placed, which is the one colour taps tint.
     */
    StickerImageView stickerImageView;

    boolean boolHairPattern = true;
    /**
     * Set by every category tap; true only for the hair-style tabs.
     */
    Boolean boolHairPatterns;

    /**
     * Written by the location methods and read by ClassClick, so an item tap uses whatever
     * category was tapped last.
     */
    public int stickHeight, stickWidth, eyeBrowIndexX, eyeBrowIndexY, eyeIndexX, eyeIndexY, eyeBrowIndexX1, eyeBrowIndexY1;
    public int earPositionRightY;
    public boolean boolEarring;

    /**
     * Cancels the previous toast so a new message replaces it instead of queueing behind it.
     * toast is static, so this also covers toasts from other instances.
     */
    public void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Category buttons switch the strip's images and thumbnails, compute that category's size and
     * position, and set the mode flags ClassClick reads: boolEyeBrowSelect for eyebrows,
     * boolEarring for earrings, neither for single stickers.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.linMakeUpEyeBrow:
                    // The interstitial callback is empty, so the category switch below happens at
                    // once and does not wait for the ad.
                    AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {

                        @Override
                        public void callbackCall() {

                        }
                    });
                    // Non-hair categories hide the hair-style row and put the strip back into
                    // sticker mode.
                    boolHairPatterns = false;
                    linHairPattern.setVisibility(View.GONE);
                    boolHairPattern = true;

                    stickerArray = Global.EyeBrow;
                    // The strip shows thumbnails while stickerArray holds the full images, so the
                    // same position must mean the same item in both arrays.
                    stickAdapter = new StickersAdapter(myContex, Global.EyebrowThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);

                    // The placement is computed at tap time from detection results; an empty list
                    // throws here and lands in the catch below.
                    getEyebrowLocation();
                    boolEyeBrowSelect = true;
                    boolEarring = false;
                    relativeBottomView.setVisibility(View.VISIBLE);
                    // The category bar is hidden while the item strip and its close and done
                    // buttons are shown.
                    hscSticker.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpEaring:
                    AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {

                        @Override
                        public void callbackCall() {

                        }
                    });
                    boolHairPatterns = false;
                    linHairPattern.setVisibility(View.GONE);
                    boolHairPattern = true;

                    stickerArray = Global.rings;
                    stickAdapter = new StickersAdapter(myContex, Global.earThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);

                    boolEyeBrowSelect = false;
                    boolEarring = true;

                    getEarLocation();
                    relativeBottomView.setVisibility(View.VISIBLE);
                    hscSticker.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeupHairRing:
                    AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {

                        @Override
                        public void callbackCall() {

                        }
                    });
                    boolHairPatterns = false;
                    linHairPattern.setVisibility(View.GONE);
                    boolHairPattern = true;

                    stickerArray = Global.hairband;
                    stickAdapter = new StickersAdapter(myContex, Global.hairBandThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);
                    // Hairbands and crowns share one placement.
                    gethairbandLocation();

                    boolEyeBrowSelect = false;
                    boolEarring = false;

                    relativeBottomView.setVisibility(View.VISIBLE);
                    hscSticker.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpHairCrown:
                    AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {

                        @Override
                        public void callbackCall() {

                        }
                    });
                    boolHairPatterns = false;
                    linHairPattern.setVisibility(View.GONE);
                    boolHairPattern = true;

                    stickerArray = Global.crown;
                    stickAdapter = new StickersAdapter(myContex, Global.crownThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);
                    gethairbandLocation();

                    boolEyeBrowSelect = false;
                    boolEarring = false;

                    relativeBottomView.setVisibility(View.VISIBLE);
                    hscSticker.setVisibility(View.INVISIBLE);

                    break;
                // Bindi is the only category here switched without an interstitial.
                case R.id.linMakeUpBindi:
                    boolHairPatterns = false;
                    linHairPattern.setVisibility(View.GONE);
                    boolHairPattern = true;

                    stickerArray = Global.Bindi;
                    stickAdapter = new StickersAdapter(myContex, Global.BindiThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);
                    getBindiLocation();

                    boolEyeBrowSelect = false;
                    boolEarring = false;
                    relativeBottomView.setVisibility(View.VISIBLE);
                    hscSticker.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpHairFashion:
                    AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {

                        @Override
                        public void callbackCall() {

                        }
                    });
                    // Shows the hair-style row, and the true flag lets a placed style unlock hair
                    // colour.
                    boolHairPatterns = true;
                    linHairPattern.setVisibility(View.VISIBLE);
                    boolHairPattern = true;
                    stickerArray = Global.hairStyle;
                    stickAdapter = new StickersAdapter(myContex, Global.hairThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);
                    gethairLocation();

                    boolEyeBrowSelect = false;
                    boolEarring = false;

                    relativeBottomView.setVisibility(View.VISIBLE);
                    hscSticker.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpNecklace:
                    AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {

                        @Override
                        public void callbackCall() {

                        }
                    });
                    boolHairPatterns = false;
                    linHairPattern.setVisibility(View.GONE);
                    boolHairPattern = true;
                    stickerArray = Global.necklace;
                    stickAdapter = new StickersAdapter(myContex, Global.neckThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);
                    getNecklaceLocation();

                    boolEyeBrowSelect = false;
                    boolEarring = false;

                    relativeBottomView.setVisibility(View.VISIBLE);
                    hscSticker.setVisibility(View.INVISIBLE);
                    break;

                case R.id.linMakeUpGoggles:
                    AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {

                        @Override
                        public void callbackCall() {

                        }
                    });
                    boolHairPatterns = false;
                    linHairPattern.setVisibility(View.GONE);
                    boolHairPattern = true;
                    stickerArray = Global.goggles;
                    stickAdapter = new StickersAdapter(myContex, Global.goggleThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);

                    getEyeLocation();
                    boolEyeBrowSelect = false;
                    boolEarring = false;
                    relativeBottomView.setVisibility(View.VISIBLE);
                    hscSticker.setVisibility(View.INVISIBLE);

                    break;
                // Inner done: bakes the stickers into the photo and returns to the category bar.
                // The sticker bitmap is then recycled, since its pixels are now in finalBitmap.
                case R.id.linMakeUpDone1:
                    boolHairPatterns = false;
                    boolSelectHair = false;
                    saveSticker();
                    relativeBottomView.setVisibility(View.GONE);
                    hscSticker.setVisibility(View.VISIBLE);
                    if (myBitmap != null) {
                        myBitmap.recycle();
                        myBitmap = null;
                    }
                    break;
                // Final done: flattens and writes a PNG on every tap, but shares at most once per
                // second because of boolDoneClick.
                case R.id.linMakeUpDone: {
                    boolSelectHair = false;
                    boolHairPatterns = false;
                    saveSticker();

                    String sharePath = saveBitmap();

                    if (!boolDoneClick) {
                        boolDoneClick = true;

                        v.postDelayed(new ClassDoneClick(), 1000);
                        shareImage(sharePath);

                        if (myBitmap != null) {
                            myBitmap.recycle();
                            myBitmap = null;
                        }
                    }
                }
                break;

                // Discards the stickers without flattening, so finalBitmap keeps the last saved
                // state.
                case R.id.linMakeUpClose:
                    boolHairPatterns = false;
                    boolSelectHair = false;
                    removeSticker();
                    removeSticker();
                    relativeBottomView.setVisibility(View.GONE);
                    hscSticker.setVisibility(View.VISIBLE);
                    if (myBitmap != null) {
                        myBitmap.recycle();
                        myBitmap = null;
                    }
                    break;

                case R.id.relMakeUpCloseDone:
                    boolHairPatterns = false;
                    relativeBottomView.setVisibility(View.GONE);
                    hscSticker.setVisibility(View.VISIBLE);
                    break;
                case R.id.frameMakeUpBitmap:
                    disableall();
                    break;

                // Hair colour needs a placed hair style. It swaps the strip to the colour palette
                // and clears boolHairPattern, so ClassClick tints instead of placing.
                case R.id.linMakeUpHairColor:
                    if (boolSelectHair) {
                        boolHairPattern = false;
                        colorAdapters = new ColorAdapter(myContex, BeautyHelper.colorPaletteHairColor, false);
                        stickerRecycle.setAdapter(colorAdapters);
                    } else {
                        showToast("select hair pattern first");
                    }
                    break;

                // Back to hair styles without recomputing placement; it reuses eyeIndexX/Y and the
                // size from the last location call.
                case R.id.linMakeUpHair1:
                    AppManage.getInstance(this).show_INTERSTIAL(MakeUp_Activity.this, new AppManage.MyCallback() {

                        @Override
                        public void callbackCall() {

                        }
                    });
                    boolHairPatterns = true;
                    boolHairPattern = true;
                    stickerArray = Global.hairStyle;
                    stickAdapter = new StickersAdapter(myContex, Global.hairThumb, true);
                    stickerRecycle.setAdapter(stickAdapter);
                    break;
            }
        } catch (Exception e) {
            showToast("Could not find face...");
            showToast("Could not find face...");
        }
    }

    private ColorAdapter colorAdapters;

    private Bitmap finalBitmap = null;
    private StickersAdapter stickAdapter;
    private RecyclerView stickerRecycle;

    /**
     * Drawable resource IDs of the full-size images for the current category, indexed by the
     * tapped position.
     */
    public int[] stickerArray;

    private int selectColor, unSelectColor;

    private ImageView imgSunglasses, imgEyeBrow, imgHairColors, imgHairBand, imgCrown, imgNecklace, imgbindi, imgEar;
    private TextView txtSunglasses, txtEyeBrows, txtHair, txtHairBand, txtCrown, txtNecklace, txtbindi, txtHeaders, txtEar, txtHairColors, txtHairPatterns;

    private LinearLayout linSunglasses, linBindis, linHairLayouts, linClose, linEyeBrow, linCrown, linNecklace, linHairBand, linEar, linMakeup, linSave;
    LinearLayout linHairPattern;
    private RelativeLayout relativeBottomView, relMakeup;
    /**
     * true only after a hair style is placed in pattern mode; the hair-colour tab checks it.
     */
    Boolean boolSelectHair = false;

    /**
     * super finishes this screen, and Option_Activity is started in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(this, Option_Activity.class );
        startActivity(intent);
    }
}
