package com.b620.editor.featuresfoto.picker;

import android.app.Activity;
import android.content.Intent;

import com.b620.editor.featuresfoto.puzzle.photopicker.activity.PickImageActivity;

/**
 * Starts the picture picker for 1 to the photo count pictures, for a result with the request code.
 */
public class PhotoPicker {

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 1;
        private int requestCode;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public PhotoPickerBuilder setrequestcode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * The picker has no preview: every caller turns it off.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /**
         * The picker has no camera: every caller turns it off.
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PickImageActivity.class);
            intent.putExtra(PickImageActivity.KEY_LIMIT_MIN_IMAGE, 1);
            intent.putExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, photoCount);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
