/*
 * Builds the request for FilePickerActivity: each with-method puts one extra into a single Intent
 * and returns the builder for chaining. start() then launches the picker for a result. The extra
 * keys must match the ones FilePickerActivity reads.
 */
package com.velvevex.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

public class MaterialFilePicker {
    private Activity activity;
    private final Intent intent = new Intent();
    private int requestCode;

    /**
     * start() needs this; without an activity it throws NullPointerException.
     */
    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withCloseMenu(boolean closeMenu) {
        intent.putExtra("closeMenu", closeMenu);
        return this;
    }

    public MaterialFilePicker withRootPath(String rootPath) {
        intent.putExtra("rootPath", rootPath);
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean hiddenFiles) {
        intent.putExtra("hiddenFiles", hiddenFiles);
        return this;
    }

    /**
     * Pattern is Serializable, so it travels as a Serializable extra and is read back with
     * getSerializableExtra.
     */
    public MaterialFilePicker withFilter(Pattern filter) {
        intent.putExtra("filter", filter);
        return this;
    }

    public MaterialFilePicker withFilterDirectories(boolean filterDirectories) {
        intent.putExtra("filterDirectories", filterDirectories);
        return this;
    }

    public MaterialFilePicker withTitle(String title) {
        intent.putExtra("title", title);
        return this;
    }

    /**
     * If this is not called, the request code stays 0.
     */
    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        // The target class is set only here, so the Intent carries every extra added before
        // start().
        intent.setClass(activity, FilePickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
