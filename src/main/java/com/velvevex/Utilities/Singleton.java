/*
 * Holds the state shared by the screens in one lazily created instance: the scanned document list,
 * a flag raised when a file is deleted, and a flag that makes the file picker open code files as
 * text. FilesListActivity reads and edits the list and raises the deleted flag; FilePickerActivity
 * reads the code view flag.
 */
package com.velvevex.Utilities;

import android.app.Activity;

import com.khan.lise.SetAds;

import java.util.ArrayList;

/** State shared by the screens. */
public class Singleton {
    private static Singleton instance;
    /**
     * This is the live list, not a copy, so removals by callers show everywhere. FilesListActivity
     * casts every element to FileModel, so only FileModel objects may go in.
     */
    private final ArrayList<Object> allDocumentFileList = new ArrayList<>();
    private boolean fileDeleted;
    private boolean codeFileFolderView;

    public static Singleton getInstance() {
        if (instance == null)
            instance = new Singleton();
        return instance;
    }

    public ArrayList<Object> getAllDocumentFileList() {
        return allDocumentFileList;
    }

    public boolean isFileDeleted() {
        return fileDeleted;
    }

    public void setFileDeleted(boolean fileDeleted) {
        this.fileDeleted = fileDeleted;
    }

    public boolean isCodeFileFolderView() {
        return codeFileFolderView;
    }

    public void setCodeFileFolderView(boolean codeFileFolderView) {
        this.codeFileFolderView = codeFileFolderView;
    }

    public void loadNativeAdForDocFilesListActivity(Activity activity) {
        SetAds.loadNativeAd(activity);
    }

    /**
     * Clears the list before dropping the instance, so any screen still holding the old list sees
     * it empty. The next getInstance builds a fresh object with both flags false.
     */
    public void destroy() {
        allDocumentFileList.clear();
        instance = null;
    }
}
