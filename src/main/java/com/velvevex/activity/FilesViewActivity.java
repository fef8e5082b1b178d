/*
 * Shows one file: the title is the file name, and the content is the view DocumentRenderer builds
 * from the path and the type code. DOCViewer inherits this unchanged.
 */
package com.velvevex.activity;

import android.os.Bundle;

import com.velvevex.office.DocumentRenderer;

public class FilesViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        // The "path", "name" and "fileType" extras must all be set. The type is a decimal string,
        // as FilesListActivity and the picker results send it.
        setContentView(DocumentRenderer.render(this, getIntent().getStringExtra("path"),
                Integer.parseInt(getIntent().getStringExtra("fileType"))));
    }
}
