package com.beltavex.adapter.base;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A detected face: its 68 landmarks, numbered in the usual order (jaw 0-16 from the picture's
 * left side down to the chin and up to the right side, eyes 36-41 and 42-47), and its box as
 * left, top, right, bottom. A face without landmarks throws on the landmark getters.
 */
public class Face {

    private final List<Landmark> landmarks;
    private final int[] rect;

    public Face(List<Landmark> landmarks, int[] rect) {
        this.landmarks = landmarks;
        this.rect = rect;
    }

    public Rect getFaceRect() {
        return new Rect(rect[0], rect[1], rect[2], rect[3]);
    }

    /**
     * The eye on the picture's left, from its outer corner (0) over the top to its inner corner
     * (3) and back along the bottom.
     */
    public List<Landmark> getLeftEyeLandmarks() {
        return pick(36, 37, 38, 39, 40, 41);
    }

    /**
     * The eye on the picture's right, from its inner corner (0) over the top to its outer corner
     * (3) and back along the bottom.
     */
    public List<Landmark> getRightEyeLandmarks() {
        return pick(42, 43, 44, 45, 46, 47);
    }

    /**
     * The jaw line on the picture's left, from the cheek upward to the ear.
     */
    public List<Landmark> getLeftSlimLandmarks() {
        return pick(3, 2, 1, 0);
    }

    /**
     * The jaw line on the picture's right, from the cheek upward to the ear.
     */
    public List<Landmark> getRightSlimLandmarks() {
        return pick(13, 14, 15, 16);
    }

    private List<Landmark> pick(int... indexes) {
        List<Landmark> points = new ArrayList<Landmark>();
        for (int index : indexes) {
            points.add(landmarks.get(index));
        }
        return points;
    }
}
