// Stand-in for the imagepicker library's ImagePicker builder (com.nguyenhoanglam.imagepicker),
// which cannot be had here. start() opens ImagePickerActivity for a result with the caller's
// request code; that screen lets the system's content picker (ACTION_GET_CONTENT, image/*) choose
// the image(s) and answers RESULT_OK with an ArrayList<Image> under "ImagePickerImages", where
// the callers read it. Multiple mode, the maximum count and the save path (the folder in the
// app's cache the picked files are copied to) are honoured; the colours, the camera and folder
// options and the titles belong to the library's own screen, which the system picker replaces,
// so they are only taken.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    private final Activity activity;
    private boolean multipleMode;
    private int maxSize = Integer.MAX_VALUE;
    private String savePath = "ImagePicker";
    private int requestCode;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setToolbarColor(String color) {
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        return this;
    }

    public ImagePicker setToolbarTextColor(String color) {
        return this;
    }

    public ImagePicker setToolbarIconColor(String color) {
        return this;
    }

    public ImagePicker setProgressBarColor(String color) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    public ImagePicker setCameraOnly(boolean cameraOnly) {
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
        return this;
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setFolderTitle(String title) {
        return this;
    }

    public ImagePicker setImageTitle(String title) {
        return this;
    }

    public ImagePicker setDoneTitle(String title) {
        return this;
    }

    public ImagePicker setLimitMessage(String message) {
        return this;
    }

    public ImagePicker setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImagePicker setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public ImagePicker setAlwaysShowDoneButton(boolean alwaysShow) {
        return this;
    }

    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePicker setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_MULTIPLE, multipleMode);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_SIZE, maxSize);
        intent.putExtra(ImagePickerActivity.EXTRA_SAVE_PATH, savePath);
        activity.startActivityForResult(intent, requestCode);
    }
}
