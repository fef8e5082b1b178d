/*
 * Lets the user browse folders from a root path and returns the tapped file to the caller. The
 * root, filter and display options come as extras, in the form MaterialFilePicker puts them.
 * Tapping a folder lists it in place, and Back climbs toward the root. Picking a file finishes
 * with RESULT_OK and extras for the path, name and type code; the type is 4 when the Singleton
 * code view flag is set.
 */
package com.velvevex.materialfilepicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvevex.Utilities.Singleton;
import com.velvevex.office.constant.MainConstant;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Pattern;

/** Browses from the root path down and returns the file that is tapped. */
public class FilePickerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * root never changes; current is the folder whose entries the adapter shows now.
     */
    private File root;
    private File current;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        // The "rootPath" extra is required; new File(null) throws NullPointerException.
        root = new File(getIntent().getStringExtra("rootPath"));
        show(root);
    }

    /**
     * Rereads the options from the intent on every call, so they stay the same throughout the
     * browse.
     */
    private void show(File folder) {
        current = folder;
        Pattern filter = (Pattern) getIntent().getSerializableExtra("filter");
        boolean hiddenFiles = getIntent().getBooleanExtra("hiddenFiles", false);
        boolean filterDirectories = getIntent().getBooleanExtra("filterDirectories", false);
        // The list is cleared before the null check, so a folder that cannot be listed shows empty
        // instead of keeping old rows.
        adapter.clear();
        File[] all = folder.listFiles();
        if (all == null)
            return;
        // File order is by path string, and on Unix it is case-sensitive: uppercase sorts first,
        // so "Tool.py" comes before "sub" and "Main.java" before "deep".
        Arrays.sort(all);
        for (File file : all) {
            // Hidden entries are dropped unless hiddenFiles is set. Folders pass unless
            // filterDirectories is set, and then they must match the filter like files. The filter
            // extra is used for every file, so it must be present.
            if ((hiddenFiles || !file.isHidden())
                    && ((file.isDirectory() && !filterDirectories) || filter.matcher(file.getName()).matches()))
                adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Strips the "/" that show() appends to folder names, to get the real entry name.
        File file = new File(current, adapter.getItem(position).replace("/", ""));
        if (file.isDirectory()) {
            show(file);
            return;
        }
        // Code files open as text (type 4); documents get the type codes of isDocumentFile.
        int fileType = Singleton.getInstance().isCodeFileFolderView() ? 4 : MainConstant.getFileType(file.getName());
        // The type is sent as a string, the form the viewer screens parse.
        setResult(RESULT_OK, new Intent()
                .putExtra("result_file_path", file.getPath())
                .putExtra("name", file.getName())
                .putExtra("fileType", "" + fileType));
        finish();
    }

    @Override
    public void onBackPressed() {
        // File.equals compares path strings; each step down builds the child from current, so
        // climbing with getParentFile meets root again. At root, the default Back finishes with no
        // result set, which leaves RESULT_CANCELED.
        if (current.equals(root))
            super.onBackPressed();
        else
            show(current.getParentFile());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The "Close" item appears only when the closeMenu extra is true.
        if (getIntent().getBooleanExtra("closeMenu", false))
            menu.add("Close");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including "Close", finishes without setting a result.
        finish();
        return true;
    }
}
