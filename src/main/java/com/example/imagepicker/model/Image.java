package com.example.imagepicker.model;

/**
 * One picked image file.
 */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
