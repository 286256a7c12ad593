package com.beltavex.name.accessories;

import android.content.Context;
import android.media.MediaScannerConnection;

public class ScanFile {

    /**
     * Tells the media scanner about a path whose file was changed or deleted, so the gallery
     * follows.
     */
    public void refreshAlbum(Context context, String path, int sdkVersion) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
