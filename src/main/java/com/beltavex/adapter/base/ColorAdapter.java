/*
 * Adds nothing to StickersAdapter; with pictures false, each int is drawn as a colour swatch.
 */
package com.beltavex.adapter.base;

import android.content.Context;

/**
 * The bottom strip's colour swatches.
 */
public class ColorAdapter extends StickersAdapter {

    public ColorAdapter(Context context, int[] colours, boolean pictures) {
        super(context, colours, pictures);
    }
}
