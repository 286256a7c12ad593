package com.kbeanie.imagechooser.api;

/**
 * Stand-in for the image chooser library's several chosen pictures; this stand-in chooses one at a
 * time, so it never hands one out.
 */
public class ChosenImages {
}
