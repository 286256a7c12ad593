package com.beltavex.adapter.base;

import android.graphics.PointF;

/**
 * One face landmark: its position in the picture and its number in the 68-point order.
 */
public class Landmark {

    private final PointF position;
    private final int index;

    public Landmark(PointF position, int index) {
        this.position = position;
        this.index = index;
    }

    public PointF getPosition() {
        return position;
    }
}
