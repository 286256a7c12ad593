package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native face detector, which needs a large model that can't be had here. It
 * takes the face as the box around the pixels that differ clearly from the colour of the
 * picture's top-left corner, and lays the 68 landmarks into that box as a frontal face in the
 * usual order. The model file is not read.
 */
public class PeopleDet {

    private static final int CLEAR_DIFFERENCE = 48;
    private static final float EYE_HEIGHT = 0.4f;

    public List<VisionDetRet> detBitmapFace(Bitmap bitmap, String modelPath) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int background = pixels[0];
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int difference = Math.max(Math.abs(Color.red(pixel) - Color.red(background)),
                        Math.max(Math.abs(Color.green(pixel) - Color.green(background)),
                                Math.abs(Color.blue(pixel) - Color.blue(background))));
                if (difference > CLEAR_DIFFERENCE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<VisionDetRet> faces = new ArrayList<VisionDetRet>();
        if (right >= 0) {
            faces.add(new VisionDetRet(left, top, right, bottom, landmarks(left, top, right - left, bottom - top)));
        }
        return faces;
    }

    /**
     * The 68 points of a frontal face in a box: jaw 0-16, brows 17-26, nose 27-35, the eye on the
     * picture's left 36-41 and the other 42-47 (each from its left corner over the top), mouth
     * 48-67.
     */
    private ArrayList<Point> landmarks(int left, int top, int width, int height) {
        ArrayList<Point> points = new ArrayList<Point>();
        for (int i = 0; i <= 16; i++) {
            double angle = Math.PI * i / 16;
            add(points, left, top, width, height, 0.5 - 0.5 * Math.cos(angle), EYE_HEIGHT + (1 - EYE_HEIGHT) * Math.sin(angle));
        }
        for (int brow = 0; brow < 2; brow++) {
            for (int i = 0; i < 5; i++) {
                add(points, left, top, width, height, 0.15 + 0.4 * brow + 0.075 * i, 0.3 - 0.04 * Math.sin(Math.PI * i / 4));
            }
        }
        for (int i = 0; i < 4; i++) {
            add(points, left, top, width, height, 0.5, EYE_HEIGHT + 0.07 * i);
        }
        for (int i = 0; i < 5; i++) {
            add(points, left, top, width, height, 0.42 + 0.04 * i, 0.65 + 0.01 * (2 - Math.abs(2 - i)));
        }
        ellipse(points, left, top, width, height, 0.3, EYE_HEIGHT, 0.08, 0.03, 6);
        ellipse(points, left, top, width, height, 0.7, EYE_HEIGHT, 0.08, 0.03, 6);
        ellipse(points, left, top, width, height, 0.5, 0.8, 0.15, 0.06, 12);
        ellipse(points, left, top, width, height, 0.5, 0.8, 0.1, 0.02, 8);
        return points;
    }

    /**
     * Points around an ellipse, from its left end over the top and back along the bottom.
     */
    private void ellipse(ArrayList<Point> points, int left, int top, int width, int height,
                         double centreX, double centreY, double radiusX, double radiusY, int count) {
        for (int i = 0; i < count; i++) {
            double angle = Math.PI - 2 * Math.PI * i / count;
            add(points, left, top, width, height, centreX + radiusX * Math.cos(angle), centreY - radiusY * Math.sin(angle));
        }
    }

    private void add(ArrayList<Point> points, int left, int top, int width, int height, double u, double v) {
        points.add(new Point((int) Math.round(left + u * width), (int) Math.round(top + v * height)));
    }
}
