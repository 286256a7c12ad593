package com.ornach.bitpermission;

import java.util.ArrayList;

/**
 * Stand-in for the runtime permission helper's listener.
 */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
