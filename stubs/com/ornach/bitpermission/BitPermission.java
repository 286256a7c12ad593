/*
 * Builds a request from an activity, a listener and permission names; request() calls the listener
 * at once when all are held, else asks the system for the missing ones under code 7.
 */
package com.ornach.bitpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Stand-in for the runtime permission helper: tells the listener when every permission is granted,
 * else asks for the missing ones; the activity's onRequestPermissionsResult gets the answer.
 */
public class BitPermission {

    private static final int REQUEST_CODE = 7;
    private final Activity activity;
    private final PermissionListener listener;
    private final String[] permissions;

    private BitPermission(Builder builder) {
        activity = builder.activity;
        listener = builder.listener;
        permissions = builder.permissions;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public void request() {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static class Builder {
        private final Activity activity;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public BitPermission build() {
            return new BitPermission(this);
        }
    }
}
