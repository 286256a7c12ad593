/*
 * Robolectric tests start several screens on their own with hand-made intents and check what each
 * does with its input. The collage picker must accept between 2 and 9 pictures. A camera result
 * must be saved into Global.FOLDER_NAME and listed first by My Creation. The crop and filter
 * screens must show the picture named by imagePath. Picture files come from
 * OptionActivityTest.picture.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.b620.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;
import com.beltavex.adapter.base.Global;
import com.beltavex.name.Crop.CropActivity_Activity;
import com.beltavex.name.Filter.FilterActivity;
import com.beltavex.name.My_Creation.MyCreationActivity_Activity;
import com.beltavex.name.selfie.Act_Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Opens the picker with limits of 2 to 9 and answers its multiple-selection request with
     * picked file URIs. newRawUri already holds 0.png, so the loop adds the rest: picked = 3 gives
     * 0.png, 1.png and 2.png.
     */
    private Activity pick(int picked) {
        Intent collage = new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class)
                .putExtra("KEY_LIMIT_MAX_IMAGE", 9).putExtra("KEY_LIMIT_MIN_IMAGE", 2);
        Activity picker = Robolectric.buildActivity(PickImageActivity.class, collage).setup().get();
        Intent ask = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertTrue(ask.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent result = new Intent();
        ClipData clip = ClipData.newRawUri("pictures", Uri.parse("file:///sdcard/0.png"));
        for (int i = 1; i < picked; i++) {
            clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/" + i + ".png")));
        }
        result.setClipData(clip);
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, result);
        return picker;
    }

    @Test
    public void thePickerTakesBetweenItsLimits() {
        // One picture is below the minimum, so the picker shows a toast and finishes as cancelled;
        // three pictures come back under KEY_DATA_RESULT with RESULT_OK.
        Activity refused = pick(1);
        assertEquals("Please select 2 to 9 images", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        Activity taken = pick(3);
        assertEquals(Activity.RESULT_OK, shadowOf(taken).getResultCode());
        assertEquals(3, shadowOf(taken).getResultIntent().getParcelableArrayListExtra(PickImageActivity.KEY_DATA_RESULT).size());
        assertTrue(taken.isFinishing());
    }

    @Test
    public void aCameraPhotoIsSavedAndShowsFirstInMyCreation() throws Exception {
        // The older file is dated an hour back and must end up last in the list. The snapshot of
        // the folder taken before the camera runs lets the test find the one new file despite
        // files left by earlier runs.
        File older = OptionActivityTest.picture(new File(Global.FOLDER_NAME), "older.png", 4, 4);
        older.setLastModified(System.currentTimeMillis() - 3600000);
        List<File> before = Arrays.asList(new File(Global.FOLDER_NAME).listFiles());
        Activity camera = Robolectric.buildActivity(Act_Camera.class).setup().get();
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        // The capture result carries its photo as the "data" bitmap extra; the camera screen saves
        // it and finishes.
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(camera.isFinishing());

        List<File> saved = new ArrayList<>(Arrays.asList(new File(Global.FOLDER_NAME).listFiles()));
        saved.removeAll(before);
        assertEquals(1, saved.size());
        MyCreationActivity_Activity creation = Robolectric.buildActivity(MyCreationActivity_Activity.class).setup().get();
        assertEquals(saved.get(0), creation.pictures.get(0));
        assertEquals(older, creation.pictures.get(creation.pictures.size() - 1));
    }

    @Test
    public void cropAndFilterShowTheGivenPicture() throws Exception {
        File picture = OptionActivityTest.picture(RuntimeEnvironment.getApplication().getCacheDir(), "shown.png", 30, 20);
        // FilterActivity extends CropActivity_Activity, so one loop checks both screens; each must
        // show a bitmap 30 pixels wide, the width of the file given as imagePath.
        for (Class<? extends CropActivity_Activity> screen : Arrays.asList(CropActivity_Activity.class, FilterActivity.class)) {
            Intent intent = new Intent().putExtra("imagePath", picture.getPath());
            CropActivity_Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
            assertEquals(30, ((BitmapDrawable) shown.imageView.getDrawable()).getBitmap().getWidth());
        }
    }
}
