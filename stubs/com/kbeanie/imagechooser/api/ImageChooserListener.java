package com.kbeanie.imagechooser.api;

/**
 * Stand-in for the image chooser library's listener.
 */
public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
