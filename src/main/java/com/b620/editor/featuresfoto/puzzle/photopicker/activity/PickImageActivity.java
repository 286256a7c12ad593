/*
 * Opens the system chooser for images as soon as it is created, then checks the count that comes
 * back against the limits read from its extras. A count in range goes to onPicked, which
 * subclasses may override. Cancelling, an empty answer or a count out of range finishes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.b620.editor.featuresfoto.puzzle.photopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The picture picker: asks the device's picture picker for between KEY_LIMIT_MIN_IMAGE and
 * KEY_LIMIT_MAX_IMAGE pictures and returns them as KEY_DATA_RESULT.
 */
public class PickImageActivity extends Activity {

    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    private static final int REQUEST_PICK = 1;
    public int limitMin, limitMax;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both limits default to 1, so a start without extras asks for exactly one picture.
        limitMax = getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 1);
        limitMin = getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 1);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // This only asks the chooser to allow several pictures, and only when more than one may be
        // taken. The count is checked again on return.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limitMax > 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> pictures = new ArrayList<Uri>();
            // A multi-select answer arrives as ClipData; a single pick arrives as the data Uri.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    pictures.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                pictures.add(data.getData());
            }
            // With a minimum and maximum of 1, choosing three pictures shows this toast and
            // closes.
            if (pictures.size() < limitMin || pictures.size() > limitMax) {
                Toast.makeText(this, "Please select " + limitMin + " to " + limitMax + " images", Toast.LENGTH_SHORT).show();
            } else {
                onPicked(pictures);
                return;
            }
        }
        finish();
    }

    /**
     * Returns the chosen pictures to the caller and closes.
     */
    protected void onPicked(ArrayList<Uri> pictures) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_DATA_RESULT, pictures));
        finish();
    }
}
