package com.example.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.example.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the picker's options as extras of the intent that start() sends to
 * ImagePickerActivity, for a result in the fragment that created it.
 */
public class ImagePicker {
    /**
     * A support fragment's request code must fit in 16 bits.
     */
    static final int RC_IMAGE_PICKER = 553;
    static final String EXTRA_IMAGES = "images";
    static final String EXTRA_LANGUAGE = "language";
    static final String EXTRA_RETURN_MODE = "returnMode";
    static final String EXTRA_FOLDER_MODE = "folderMode";
    static final String EXTRA_INCLUDE_VIDEO = "includeVideo";
    static final String EXTRA_ARROW_COLOR = "toolbarArrowColor";
    static final String EXTRA_FOLDER_TITLE = "toolbarFolderTitle";
    static final String EXTRA_IMAGE_TITLE = "toolbarImageTitle";
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_EXCLUDE = "exclude";
    static final String EXTRA_ORIGIN = "origin";
    static final String EXTRA_SHOW_CAMERA = "showCamera";
    static final String EXTRA_IMAGE_DIRECTORY = "imageDirectory";
    static final String EXTRA_FULL_DIRECTORY = "imageFullDirectory";

    final Fragment fragment;
    final Intent intent;

    ImagePicker(Fragment fragment) {
        this.fragment = fragment;
        intent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public ImagePicker language(String language) {
        intent.putExtra(EXTRA_LANGUAGE, language);
        return this;
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        intent.putExtra(EXTRA_RETURN_MODE, returnMode);
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        intent.putExtra(EXTRA_FOLDER_MODE, folderMode);
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        intent.putExtra(EXTRA_INCLUDE_VIDEO, includeVideo);
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        intent.putExtra(EXTRA_ARROW_COLOR, color);
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        intent.putExtra(EXTRA_FOLDER_TITLE, title);
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        intent.putExtra(EXTRA_IMAGE_TITLE, title);
        return this;
    }

    public ImagePicker single() {
        intent.putExtra(EXTRA_MULTI, false);
        return this;
    }

    public ImagePicker multi() {
        intent.putExtra(EXTRA_MULTI, true);
        return this;
    }

    public ImagePicker exclude(List<Image> images) {
        intent.putStringArrayListExtra(EXTRA_EXCLUDE, paths(images));
        return this;
    }

    public ImagePicker origin(List<Image> images) {
        intent.putStringArrayListExtra(EXTRA_ORIGIN, paths(images));
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        intent.putExtra(EXTRA_IMAGE_DIRECTORY, directory);
        return this;
    }

    public ImagePicker imageFullDirectory(String directory) {
        intent.putExtra(EXTRA_FULL_DIRECTORY, directory);
        return this;
    }

    public void start() {
        fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    public static List<Image> getImages(Intent data) {
        ArrayList<Image> images = new ArrayList<>();
        for (String path : data.getStringArrayListExtra(EXTRA_IMAGES)) {
            images.add(new Image(path));
        }
        return images;
    }

    static ArrayList<String> paths(List<Image> images) {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : images) {
            paths.add(image.getPath());
        }
        return paths;
    }
}
