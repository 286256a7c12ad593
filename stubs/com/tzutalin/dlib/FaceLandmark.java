package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the face detector library's holder of the last face's landmarks.
 */
public class FaceLandmark {

    public static List<Point> mLandmarkPoints = new ArrayList<Point>();
}
