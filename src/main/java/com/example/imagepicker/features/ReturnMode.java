package com.example.imagepicker.features;

/**
 * ALL returns a photo taken with the camera at once; NONE adds it to the list to be picked.
 */
public enum ReturnMode {
    NONE,
    ALL
}
