/*
 * Decodes the file at the "imagePath" extra at full size into an ImageView that fills the screen.
 * If the file cannot be decoded, decodeFile returns null and the view stays empty.
 */
package com.beltavex.name.Crop;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture named by the extra "imagePath".
 */
public class CropActivity_Activity extends Activity {

    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
        setContentView(imageView);
    }
}
