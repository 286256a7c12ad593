/*
 * Robolectric tests drive the home screen, Option_Activity, on a 360x640dp xhdpi screen and check
 * what each button, dialog and chooser result leads to. Each test first calls start, which fills
 * the application and activity fields that every other helper reads. Tests then click views, or
 * call the screen's callbacks directly, and check the next started intent, the recorded permission
 * request, the latest dialog or toast, or the stored preferences. The static picture helper writes
 * real PNG files and is also used by ScreensTest.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.b620.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.beltavex.name.Crop.CropActivity_Activity;
import com.beltavex.name.My_Creation.MyCreationActivity_Activity;
import com.beltavex.name.selfie.Act_Camera;
import com.brapp.b620photoeditor.R;
import com.kbeanie.imagechooser.api.ChosenImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import makeinindianb620.b620.selfiebeautycamera.b620selfiecamera.Splash.SubFile.Glob;

/**
 * Native graphics make Bitmap creation, PNG compression and decoding real, so the widths and
 * heights asserted after decoding a file come from actual pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OptionActivityTest {

    private Application application;
    private Option_Activity activity;

    /**
     * Permissions are granted before setup() runs create, start and resume, so the screen sees
     * them from its first lifecycle step; without them, tests exercise the prompting paths.
     */
    private void start(boolean granted) {
        application = RuntimeEnvironment.getApplication();
        if (granted) {
            grant();
        }
        activity = Robolectric.buildActivity(Option_Activity.class).setup().get();
    }

    /**
     * Can also be called partway through a test, so clicks made after a refused request see the
     * permissions as granted.
     */
    private void grant() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Idling the main looper lets any work the click posts there run before the test inspects what
     * was started or shown.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next screen that the home screen opened, past the host's permission prompts.
     */
    private Intent opened() {
        // Each call takes one intent off the queue of started activities; permission prompts
        // appear there as intents with this action and are skipped, so null means that nothing but
        // prompts was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private ShadowActivity.IntentForResult nextForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Creates missing parent folders and writes a solid-colour PNG of the given size; PNG is
     * lossless, so a 40x30 picture decodes back as 40x30.
     */
    static File picture(File folder, String name, int width, int height) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Collage and scrapbook share request code 1001; only the "request" extra tells them apart.
     * getIntExtra reads 0 when the extra is absent, so hasExtra is what proves that collage sets
     * none.
     */
    @Test
    public void collageAndScrapbookOpenThePuzzlePickerForTwoToNine() {
        start(true);
        click(R.id.ivCollage);
        ShadowActivity.IntentForResult collage = nextForResult();
        assertEquals(PickImageActivity.class.getName(), collage.intent.getComponent().getClassName());
        assertEquals(1001, collage.requestCode);
        assertEquals(2, collage.intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(9, collage.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertFalse(collage.intent.hasExtra("request"));

        click(R.id.ivScrapbook);
        ShadowActivity.IntentForResult scrapbook = nextForResult();
        assertEquals(PickImageActivity.class.getName(), scrapbook.intent.getComponent().getClassName());
        assertEquals(1001, scrapbook.requestCode);
        assertEquals(1000, scrapbook.intent.getIntExtra("request", 0));
    }

    /**
     * Edit and mirror both ask for one photo and are told apart only by their request codes, 12
     * and 123.
     */
    @Test
    public void editAndMirrorOpenThePhotoPickerForOnePhoto() {
        start(true);
        click(R.id.ivEdit);
        ShadowActivity.IntentForResult edit = nextForResult();
        assertEquals(PickImageActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(12, edit.requestCode);
        assertEquals(1, edit.intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        click(R.id.ivMirror);
        assertEquals(123, nextForResult().requestCode);
    }

    /**
     * Without permissions, the click only raises a prompt: code 555 for all three permissions, in
     * this order.
     */
    @Test
    public void beautyCameraNeedsThePermissionsAndIgnoresASecondTapWithinASecond() {
        start(false);
        click(R.id.mainOptionCamera);
        assertNull(opened());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(555, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, request.requestedPermissions);

        grant();
        click(R.id.mainOptionCamera);
        assertEquals(Act_Camera.class.getName(), opened().getComponent().getClassName());
        // A second tap straight after the first starts nothing; idleFor moves the main looper
        // clock on by 1000 ms, after which a tap opens the camera again.
        click(R.id.mainOptionCamera);
        assertNull(opened());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        click(R.id.mainOptionCamera);
        assertEquals(Act_Camera.class.getName(), opened().getComponent().getClassName());
    }

    /**
     * Both buttons open the beauty picker for exactly one picture and differ only in the "request"
     * extra, 1003 or 1004.
     */
    @Test
    public void beautyAndMakeupOpenTheBeautyPickerForOnePicture() throws IOException {
        start(true);
        click(R.id.mainOptionBeautys);
        Intent beauty = opened();
        assertEquals(com.aspire.beauty.photopicker.activity.PickImageActivity.class.getName(), beauty.getComponent().getClassName());
        assertEquals(1003, beauty.getIntExtra("request", 0));
        assertEquals(1, beauty.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(1, beauty.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));

        click(R.id.mainOPtionMakeup);
        Intent makeup = opened();
        assertEquals(1004, makeup.getIntExtra("request", 0));
        // The picker is then run with the makeup intent, and its own request for a picture is
        // answered with a file twice as wide as bitmapWidth. The result is scaled to fit and keeps
        // its proportions: a 2W x H picture becomes W x H/2.
        Activity picker = Robolectric.buildActivity(com.aspire.beauty.photopicker.activity.PickImageActivity.class, makeup).setup().get();
        File photo = picture(application.getCacheDir(), "wide.png", 2 * Option_Activity.bitmapWidth, Option_Activity.bitmapHeight);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Option_Activity.bitmapWidth, Glob.bitmap.getWidth());
        assertEquals(Option_Activity.bitmapHeight / 2, Glob.bitmap.getHeight());
        assertEquals(MakeUp_Activity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void myCreationNeedsThePermissions() {
        start(false);
        click(R.id.linMyCreation);
        assertNull(opened());
        grant();
        click(R.id.linMyCreation);
        assertEquals(MyCreationActivity_Activity.class.getName(), opened().getComponent().getClassName());
    }

    /**
     * The first dialog's rate view stores "rate" = true in the "israteus" preferences, opens the
     * store through a market: link and closes the dialog.
     */
    @Test
    public void backShowsTheRateDialog() {
        start(true);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rateus).performClick();
        assertTrue(application.getSharedPreferences("israteus", 0).getBoolean("rate", false));
        assertEquals("market://details?id=com.brapp.b620photoeditor", opened().getDataString());
        assertFalse(dialog.isShowing());

        // With no app for market:, the store's web page opens.
        shadowOf(application).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.img).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.brapp.b620photoeditor",
                opened().getDataString());
    }

    /**
     * Exit starts an intent in the home category; cancel only closes the dialog and starts
     * nothing.
     */
    @Test
    public void rateDialogsExitGoesHomeAndTheCrossCloses() {
        start(true);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(opened().hasCategory(Intent.CATEGORY_HOME));
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(opened());
    }

    /**
     * An answer to code 555 that grants everything shows no dialog; latest dialog is still null
     * here because no dialog has been shown yet in this test.
     */
    @Test
    public void aRefusedPermissionShowsThePermissionDialog() {
        start(true);
        activity.onRequestPermissionsResult(555, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());

        activity.onRequestPermissionsResult(555, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnLater).performClick();
        assertFalse(dialog.isShowing());
        assertNull(opened());

        activity.onRequestPermissionsResult(555, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Done leads to the app's details page in system settings, addressed by its package: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        Intent settings = opened();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.brapp.b620photoeditor", settings.getDataString());
    }

    /**
     * Delivers a result for request 291, the code these tests use for a chosen picture; a null
     * file gives a null data intent, as when nothing was picked.
     */
    private void choose(File file) {
        activity.onActivityResult(291, Activity.RESULT_OK, file == null ? null : new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChosenPictureIsCheckedBeforeTheCropScreenOpens() throws IOException {
        start(true);
        File folder = application.getCacheDir();
        // A readable PNG opens the crop screen; decoding the file at imagePath and finding width
        // 40 shows that it holds the chosen picture.
        choose(picture(folder, "photo.png", 40, 30));
        Intent crop = opened();
        assertEquals(CropActivity_Activity.class.getName(), crop.getComponent().getClassName());
        assertEquals(40, android.graphics.BitmapFactory.decodeFile(crop.getStringExtra("imagePath")).getWidth());
        assertTrue(Option_Activity.flag);

        // A .gif and an image with no path are both refused with the same toast.
        choose(picture(folder, "moving.gif", 4, 4));
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
        activity.onImageChosen(new ChosenImage(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());

        File broken = new File(folder, "broken.jpg");
        new FileOutputStream(broken).close();
        // The latest toast text is still the earlier refusal, so only the toast count can show
        // that an empty .jpg adds no toast; no screen opens for it either.
        int toasts = ShadowToast.shownToastCount();
        choose(broken);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(opened());
    }

    @Test
    public void aChooserErrorAsksForAPictureOrRefusesIt() {
        start(true);
        // Null data brings the plea for a picture; once selectBitmapPath holds a path, an error is
        // reported as an unsupported image instead.
        choose(null);
        assertEquals("Please select the image", ShadowToast.getTextOfLatestToast());
        activity.selectBitmapPath = "/sdcard/photo.png";
        activity.onError("unreadable");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRecursiveDeletesTheTreeAndTellsTheScanner() throws IOException {
        start(true);
        File tree = new File(application.getCacheDir(), "tree");
        File photo = picture(new File(tree, "inner"), "photo.png", 4, 4);
        // The tree has a nested folder, so the deletion must recurse; the photo's path must appear
        // among the paths handed to the media scanner.
        activity.deleteRecursive(tree);
        assertFalse(tree.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));
    }
}
