/*
 * Drives MakeUp_Activity under Robolectric with native graphics, after drawing a simple face into
 * Glob.bitmap before each test. start() builds the activity and waits for the detection dialog to
 * close. The tests then act through clicks on ids and real touch events on the bottom strip. They
 * read the placed stickers from frameLayout1 and check them against the coordinates and sizes the
 * activity keeps in its fields. They cover detection, the model copy, each accessory category,
 * hair tinting, flattening, borders, saving and going back.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavex.adapter.base.ColorAdapter;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.StickerImageView;
import com.beltavex.adapter.base.StickersAdapter;
import com.beltavex.name.Filter.FilterActivity;
import com.brapp.b620photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import makeinindianb620.b620.selfiebeautycamera.b620selfiecamera.Splash.SubFile.Glob;

/**
 * Same screen as HomeScreenTest: 360x640 dp at xhdpi, with native graphics so bitmaps and canvas
 * drawing give real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MakeUpActivityTest {

    /**
     * aPlainPictureHasNoFace erases the picture to this colour to leave no face.
     */
    private static final int BACKGROUND = Color.WHITE;
    private ActivityController<MakeUp_Activity> controller;
    private MakeUp_Activity activity;

    @Before
    public void drawFace() {
        // 400x500 pixels; the frame is expected to take exactly this size.
        Glob.bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(Glob.bitmap);
        canvas.drawColor(BACKGROUND);
        Paint paint = new Paint();
        // A skin-coloured oval spans (100,100) to (300,400). Dark eye discs of radius 12 sit at x
        // 160 and 240, y 220, so the left disc ends at x 172 and the right disc starts at x 228.
        paint.setColor(Color.rgb(225, 175, 140));
        canvas.drawOval(100, 100, 300, 400, paint);
        paint.setColor(Color.rgb(60, 40, 30));
        canvas.drawCircle(160, 220, 12, paint);
        canvas.drawCircle(240, 220, 12, paint);
    }

    private void start() throws InterruptedException {
        // setup() runs create, start, postCreate, resume and visible, so the detection dialog
        // already exists when it returns.
        controller = Robolectric.buildActivity(MakeUp_Activity.class).setup();
        activity = controller.get();
        AlertDialog detecting = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Detecting Face...", shadowOf(detecting).getMessage().toString());
        // Polls in 20 ms steps, running posted main-thread work each time, for at most 250 x 20 =
        // 5000 ms. If the dialog is still showing after that, the next assert fails.
        for (int i = 0; i < 250 && detecting.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(detecting.isShowing());
    }

    private void click(int id) {
        // performClick runs the click listener directly; idle then runs whatever the listener
        // posted.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's tap on an item of the bottom strip.
     */
    private void tapItem(int position) {
        RecyclerView strip = activity.findViewById(R.id.recycleMakeUpBottom);
        View item = strip.getLayoutManager().findViewByPosition(position);
        // The item's centre, in the strip's own coordinates, which is what dispatchTouchEvent on
        // the strip expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart and sharing one down time, make a single
        // tap for the strip's gesture detection.
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<StickerImageView> stickers() {
        List<StickerImageView> stickers = new ArrayList<>();
        // Only StickerImageView children count; other kinds of children of frameLayout1 are
        // skipped.
        for (int i = 0; i < activity.frameLayout1.getChildCount(); i++) {
            if (activity.frameLayout1.getChildAt(i) instanceof StickerImageView) {
                stickers.add((StickerImageView) activity.frameLayout1.getChildAt(i));
            }
        }
        return stickers;
    }

    /**
     * Checks that the sticker's picture has its top-left corner at (x, y) in the photo and the
     * computed size.
     */
    private void assertPlaced(StickerImageView sticker, int x, int y) {
        // The view's left is the margin x - padding/2 and its left padding is padding/2, so the
        // sum gives back x. For example, x 150 with padding 20 gives left 140 and padding 10.
        assertEquals(x, sticker.getLeft() + sticker.getPaddingLeft());
        assertEquals(y, sticker.getTop() + sticker.getPaddingTop());
        // The sticker bitmap must match the stickWidth and stickHeight the activity holds at the
        // moment of the check.
        assertEquals(activity.stickWidth, sticker.getImageBitmap().getWidth());
        assertEquals(activity.stickHeight, sticker.getImageBitmap().getHeight());
    }

    /**
     * The colour of the sticker's shape: its first opaque pixel.
     */
    private int colour(StickerImageView sticker) {
        Bitmap bitmap = sticker.getImageBitmap();
        // Scans rows top to bottom and each row left to right. It needs at least one fully opaque
        // pixel, because y has no bound and getPixel fails once y passes the last row.
        for (int y = 0; ; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha 255 skips transparent and antialiased edge pixels, so the result is the
                // shape's solid colour.
                if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
                    return bitmap.getPixel(x, y);
                }
            }
        }
    }

    @Test
    public void findsTheFaceInThePhotoAndSizesTheFrameToIt() throws Exception {
        start();
        // The cut-model test ties this file to reading the raw resource; after a normal start it
        // must exist.
        assertTrue(new File(activity.strFilePath).exists());
        assertEquals(400, activity.frameLayout1.getWidth());
        assertEquals(500, activity.frameLayout1.getHeight());
        // The expected box matches the oval drawn from x 100 to 300, whose last pixel column is
        // 299.
        assertEquals(100, activity.mainRects.left);
        assertEquals(299, activity.mainRects.right);
        assertEquals(6, activity.pointLeftEye.size());
        // The left eye's index 3 (inner corner) must lie left of the right eye's index 0 (inner
        // corner), so the two eyes are not swapped.
        assertTrue(activity.pointLeftEye.get(3).getPosition().x < activity.pointRightEye.get(0).getPosition().x);
    }

    /**
     * A model resource whose read fails after its first 4 KB, as when the first copy is cut off.
     */
    @Implements(Resources.class)
    public static class CutModel extends ShadowResources {
        @Implementation
        protected InputStream openRawResource(int id) {
            // 4096 zero bytes read normally, and then the next read throws, so any copy of this
            // stream fails partway.
            return new SequenceInputStream(new ByteArrayInputStream(new byte[4096]), new InputStream() {
                @Override
                public int read() throws IOException {
                    throw new IOException("cut off");
                }
            });
        }
    }

    @Test
    @Config(shadows = CutModel.class)
    public void aCutModelCopyIsNotTakenForTheModel() throws Exception {
        start();
        // After the failed read, no file may remain at strFilePath.
        assertFalse(new File(activity.strFilePath).exists());
    }

    @Test
    public void aPlainPictureHasNoFace() throws Exception {
        // Erasing to the background wipes out the oval and the eyes.
        Glob.bitmap.eraseColor(BACKGROUND);
        start();
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        // A category click also shows this toast when no face was found.
        click(R.id.linMakeUpGoggles);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSingleCategoryPlacesOneStickerWhereItsMethodComputed() throws Exception {
        start();
        // Each of these five categories places a single sticker at (eyeIndexX, eyeIndexY).
        for (int category : new int[]{R.id.linMakeUpGoggles, R.id.linMakeUpBindi, R.id.linMakeUpNecklace,
                R.id.linMakeupHairRing, R.id.linMakeUpHairCrown}) {
            click(category);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.relMakeUpBottom).getVisibility());
            tapItem(0);
            int first = colour(stickers().get(0));
            // Tapping item 1 after item 0 must swap the picture of the one sticker rather than add
            // a second, so the count stays 1 and the colour changes.
            tapItem(1);
            assertEquals(1, stickers().size());
            assertPlaced(stickers().get(0), activity.eyeIndexX, activity.eyeIndexY);
            assertNotEquals(first, colour(stickers().get(0)));
            // Closing removes the sticker, so stickers() holds only the next category's sticker.
            click(R.id.linMakeUpClose);
        }
    }

    @Test
    public void eyebrowsAndEarringsComeInPairs() throws Exception {
        start();
        click(R.id.linMakeUpEyeBrow);
        tapItem(0);
        // Eyebrows place two stickers, each at its own stored position.
        assertEquals(2, stickers().size());
        assertPlaced(stickers().get(0), activity.eyeBrowIndexX, activity.eyeBrowIndexY);
        assertPlaced(stickers().get(1), activity.eyeBrowIndexX1, activity.eyeBrowIndexY1);

        click(R.id.linMakeUpEaring);
        tapItem(1);
        assertEquals(2, stickers().size());
        // A positive stickHeight shows that the earring placement computed a real size.
        assertTrue(activity.stickHeight > 0);
        assertPlaced(stickers().get(0), activity.earPositionLeftX, activity.earPositionLeftY);
        assertPlaced(stickers().get(1), activity.earPositionRightX, activity.earPositionRightY);
    }

    @Test
    public void hairColourTintsThePlacedHairStyle() throws Exception {
        start();
        click(R.id.linMakeUpHairFashion);
        click(R.id.linMakeUpHairColor);
        // With no hair style placed yet, the colour button only shows this toast.
        assertEquals("select hair pattern first", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearMakeUpHairStyle).getVisibility());
        tapItem(0);
        assertPlaced(stickers().get(0), activity.eyeIndexX, activity.eyeIndexY);
        int untinted = colour(stickers().get(0));
        click(R.id.linMakeUpHairColor);
        RecyclerView strip = activity.findViewById(R.id.recycleMakeUpBottom);
        // Once a style is placed, the colour button swaps the strip's adapter to colour swatches.
        assertTrue(strip.getAdapter() instanceof ColorAdapter);
        tapItem(1);
        assertEquals(1, stickers().size());
        // Tinting changes the one existing sticker in place; no second sticker is added.
        assertNotEquals(untinted, colour(stickers().get(0)));

        click(R.id.linMakeUpHair1);
        // An exact class check, because a ColorAdapter is also a StickersAdapter and instanceof
        // would pass either way.
        assertEquals(StickersAdapter.class, strip.getAdapter().getClass());
    }

    @Test
    public void applyFlattensTheStickerWithoutItsBorderAndCloseDropsIt() throws Exception {
        start();
        ImageView photo = activity.findViewById(R.id.imgMakeUpBitmap);
        click(R.id.linMakeUpBindi);
        tapItem(0);
        int colour = colour(stickers().get(0));
        // Captured before Done, so the checks below use the placement as it was.
        int x = activity.eyeIndexX, y = activity.eyeIndexY;
        click(R.id.linMakeUpDone1);
        // After Done, the photo shows a new bitmap with the sticker drawn into it, and the sticker
        // views are gone.
        Bitmap flat = ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap();
        assertTrue(stickers().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.relMakeUpBottom).getVisibility());
        // The sticker's centre in photo pixels, (x + stickWidth/2, y + stickHeight/2), must carry
        // the sticker's colour.
        assertEquals(colour, flat.getPixel(x + activity.stickWidth / 2, y + activity.stickHeight / 2));
        // Where the border was drawn, the photo shows through.
        assertEquals(Glob.bitmap.getPixel(x - 1, y + 5), flat.getPixel(x - 1, y + 5));

        click(R.id.linMakeUpNecklace);
        tapItem(0);
        // Close after placing a necklace drops it without drawing anything into the photo.
        click(R.id.linMakeUpClose);
        assertTrue(stickers().isEmpty());
        // Bitmap does not override equals, so this checks that the photo still holds the very same
        // flattened bitmap object.
        assertEquals(flat, ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void hidingTheStripKeepsTheStickerAndATapOnThePhotoHidesItsBorder() throws Exception {
        start();
        click(R.id.linMakeUpGoggles);
        tapItem(0);
        // This button hides the strip but leaves the sticker in place, with its border still on.
        click(R.id.relMakeUpCloseDone);
        assertEquals(View.GONE, activity.findViewById(R.id.relMakeUpBottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hscMakeUpBottom).getVisibility());
        StickerImageView sticker = stickers().get(0);
        // The white pixel at the left padding edge, halfway down, is the border's left stroke.
        assertEquals(Color.WHITE, drawn(sticker).getPixel(sticker.getPaddingLeft(), sticker.getHeight() / 2));
        // A tap on the photo turns the border off, so the same pixel now shows the sticker or
        // nothing.
        click(R.id.relMakeUpBitmap);
        assertNotEquals(Color.WHITE, drawn(sticker).getPixel(sticker.getPaddingLeft(), sticker.getHeight() / 2));
    }

    private Bitmap drawn(View view) {
        // Draws the view alone into a fresh bitmap of its own size, without the photo behind it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void saveWritesANewPictureAndOpensTheFilterScreenOnce() throws Exception {
        start();
        click(R.id.linMakeUpDone);
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        File saved = new File(filter.getStringExtra("imagePath"));
        assertEquals(new File(Global.FOLDER_NAME), saved.getParentFile());
        // A width of 400 shows the picture was saved at the photo's size, not the screen's.
        assertEquals(400, android.graphics.BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // A second tap straight after the first starts nothing.
        click(R.id.linMakeUpDone);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After 1100 ms of looper time, the button acts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String folder = Global.FOLDER_NAME;
        // The folder now points at the saved file, so nothing can be written under it; the
        // activity must show this toast and start nothing.
        Global.FOLDER_NAME = saved.getPath() + "/";
        click(R.id.linMakeUpDone);
        // Restored before the asserts, so a failed assert cannot leave the static pointing at the
        // file.
        Global.FOLDER_NAME = folder;
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backArrowAndBackKeyReturnHome() throws Exception {
        start();
        // The back arrow and the back key both start Option_Activity; the key also finishes this
        // screen.
        click(R.id.back7);
        assertEquals(Option_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Option_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
