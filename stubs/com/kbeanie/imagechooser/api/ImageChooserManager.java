package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image chooser library: starts the device's picture picker and copies the picked
 * picture into its own folder, whose path it hands to the listener.
 */
public class ImageChooserManager {

    private final Activity activity;
    private final int chooserType;
    private ImageChooserListener listener;
    private File folder;

    public ImageChooserManager(Activity activity, int chooserType, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.chooserType = chooserType;
        folder = new File(activity.getFilesDir(), "imagechooser");
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void clearOldFiles() {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Starts the picture picker with the chooser type as request code; returns the folder that
     * keeps the chosen files, for reinitialize.
     */
    public String choose() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, chooserType);
        return folder.getPath();
    }

    public void reinitialize(String folderPath) {
        if (folderPath != null) {
            folder = new File(folderPath);
        }
    }

    public void submit(int requestCode, Intent data) {
        if (data == null || data.getData() == null) {
            listener.onError("No image chosen");
            return;
        }
        Uri uri = data.getData();
        File copy = new File(folder, System.currentTimeMillis() + "_" + new File(uri.getPath()).getName());
        folder.mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            listener.onError(e.getMessage());
            return;
        }
        listener.onImageChosen(new ChosenImage(copy.getPath()));
    }
}
