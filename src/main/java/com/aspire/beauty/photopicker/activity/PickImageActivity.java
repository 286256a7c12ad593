/*
 * Replaces the shared picker's hand-off: with the extra "request" at 1004, the first picked Uri is
 * decoded here, shrunk and stored in Glob.bitmap before MakeUp_Activity opens. Any other request
 * goes back to the base class, which returns the Uris as the result.
 */
package com.aspire.beauty.photopicker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.beltavex.name.accessories.MakeUp_Activity;
import com.beltavex.name.accessories.Option_Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import makeinindianb620.b620.selfiebeautycamera.b620selfiecamera.Splash.SubFile.Glob;

/**
 * The beauty picker. With the extra "request" 1004 the picked picture, scaled down to fit
 * Option_Activity.bitmapWidth x bitmapHeight, goes into Glob.bitmap and the makeup screen opens.
 */
public class PickImageActivity extends com.b620.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity {

    @Override
    protected void onPicked(ArrayList<Uri> pictures) {
        if (getIntent().getIntExtra("request", 0) != 1004) {
            super.onPicked(pictures);
            return;
        }
        Bitmap bitmap = null;
        // Only the first picture is used. The base class calls onPicked only when the count is
        // inside its limits, so with the default minimum of 1 the list is not empty.
        try (InputStream in = getContentResolver().openInputStream(pictures.get(0))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Image not supported", Toast.LENGTH_SHORT).show();
        } else {
            // The scale is capped at 1, so a picture is never enlarged. For example, a 1440x1920
            // picture in a 720x1280 bound gets min(0.5, 0.667) = 0.5 and becomes 720x960.
            float scale = Math.min(1f, Math.min((float) Option_Activity.bitmapWidth / bitmap.getWidth(),
                    (float) Option_Activity.bitmapHeight / bitmap.getHeight()));
            Glob.bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            startActivity(new Intent(this, MakeUp_Activity.class));
        }
        // Runs in both branches, so after a failed decode the user is back on the screen that
        // opened the picker.
        finish();
    }
}
