package com.kbeanie.imagechooser.api;

/**
 * Stand-in for the image chooser library's chosen picture: the path of its copy.
 */
public class ChosenImage {

    private final String filePathOriginal;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
