/*
 * Runs Option_Activity under Robolectric with native graphics on a 360x640 dp xhdpi screen. The
 * tiles' animation is checked after create alone, and the strip, tiles and images after a full
 * start and 1.5 s of main-looper time. The decor view is then drawn into a bitmap and written as a
 * PNG, so the screen can be inspected outside the test.
 */
package com.beltavex.name.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brapp.b620photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the home screen as a user does and saves a picture of it to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {

    @Test
    public void homeScreenStartsWithItsStripTilesAndButtons() throws Exception {
        // Only create has run at this point, so the animations are read as onCreate left them,
        // before start and resume.
        ActivityController<Option_Activity> controller = Robolectric.buildActivity(Option_Activity.class).create();
        Option_Activity activity = controller.get();
        // One zoom-in animation is shared by the four tiles.
        for (View tile : new View[]{activity.mainOptionCamera, activity.mainOptionBeautys, activity.mainOPtionMakeup, activity.linMyCreation}) {
            // Each tile, the first one included, is compared with the first tile's animation, so
            // all four must hold the very same object.
            assertSame(activity.mainOptionCamera.getAnimation(), tile.getAnimation());
        }
        assertTrue(activity.linMyCreation.getAnimation() instanceof ScaleAnimation);
        controller.start().postCreate(null).resume().visible();
        // 1500 ms of looper time lets posted work and the animations run before the strip's size
        // and scroll are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        LinearLayout strip = activity.findViewById(R.id.parentImage);
        int headerWidth = activity.getResources().getDimensionPixelSize(R.dimen._300sdp);
        // The strip must be exactly four header widths wide, with each header _300sdp converted to
        // pixels for this screen.
        assertEquals(headerWidth * 4, strip.getWidth());
        // The host runs the animator's frames at once and caps its repeats: the strip ends scrolled through two headers.
        assertEquals(headerWidth * 2, strip.getScrollX());
        for (View tile : new View[]{activity.mainOptionCamera, activity.mainOptionBeautys, activity.mainOPtionMakeup, activity.linMyCreation}) {
            assertTrue(tile.isShown());
        }
        // Each of these four images must have a drawable set after start.
        for (int id : new int[]{R.id.ivCollage, R.id.ivEdit, R.id.ivScrapbook, R.id.ivMirror}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }

        View screen = activity.getWindow().getDecorView();
        // ARGB_8888 at the decor view's measured size, so the whole window fits.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The host draws no frames of its own: draw at the clock's time, so the tiles' zoom-in has ended.
        Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
        // View.getDrawingTime reads this field, and View.draw evaluates the children's animations
        // at that time.
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        screen.draw(new Canvas(picture));
        // Relative to the working directory the test runs in; an existing folder is left as it is.
        new File("target").mkdirs();
        // try-with-resources closes the file even if compress throws. PNG is lossless, so the
        // quality value has no effect.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
