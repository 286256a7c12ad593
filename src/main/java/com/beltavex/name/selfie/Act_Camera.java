/*
 * Opens the camera app from onCreate. When the camera returns a photo, writes it as a JPEG named
 * by the current time in milliseconds under Global.FOLDER_NAME. Finishes whether or not anything
 * was saved.
 */
package com.beltavex.name.selfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.beltavex.adapter.base.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo through the device's camera app and saves it as a new JPEG in Global.FOLDER_NAME.
 */
public class Act_Camera extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // No EXTRA_OUTPUT was given, so the camera app returns only a small preview bitmap in
            // the "data" extra, and that preview is what gets saved.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            File file = new File(Global.FOLDER_NAME + System.currentTimeMillis() + ".jpg");
            // Creates the folder on first use; if it already exists, nothing changes.
            file.getParentFile().mkdirs();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Quality 95 of 100; the stream is closed only after compress returns.
                photo.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
