/*
 * Shows the shared scanned list filtered to one type code, opens a tapped file in a viewer, and
 * deletes a long-pressed file after confirmation. The type comes in as a string extra, 0 to 4 for
 * one type or 100 for all. A deletion also removes the entry from the Singleton list and raises
 * its fileDeleted flag, so other screens can notice the change.
 */
package com.velvevex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvevex.Utilities.Singleton;
import com.velvevex.model.FileModel;

import java.io.File;
import java.util.ArrayList;

/** Lists the scanned files of the type in the "fileType" extra; 100 lists them all. */
public class FilesListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Indexed by type code, in the same order as MainConstant's types: 0 Word, 1 Excel, 2
     * PowerPoint, 3 PDF, 4 text.
     */
    private static final String[] TITLES = {"Word Files", "Excel Files", "PowerPoint Files", "PDF Files", "Text Files"};

    ArrayAdapter<FileModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a decimal string; null or other text makes parseInt throw.
        int fileType = Integer.parseInt(getIntent().getStringExtra("fileType"));
        setTitle(fileType == 100 ? "All Files" : TITLES[fileType]);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<FileModel>());
        // Copies matching rows from the shared list. For example, "3" from the PDF row keeps only
        // a.pdf, while "100" keeps all five scanned files.
        for (Object item : Singleton.getInstance().getAllDocumentFileList()) {
            if (fileType == 100 || ((FileModel) item).getFileType() == fileType)
                adapter.add((FileModel) item);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileModel fileModel = adapter.getItem(position);
        // Type 3 (PDF) goes to DOCViewer and every other type to FilesViewActivity. The type is
        // sent back as a string because the viewer parses it.
        Intent intent = new Intent(this, fileModel.getFileType() == 3 ? DOCViewer.class : FilesViewActivity.class);
        intent.putExtra("path", fileModel.getPath());
        intent.putExtra("name", fileModel.getName());
        // The empty-string concatenation turns the int into the string form that FilesViewActivity
        // parses.
        intent.putExtra("fileType", "" + fileModel.getFileType());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final FileModel fileModel = adapter.getItem(position);
        new AlertDialog.Builder(this)
                .setMessage("Delete " + fileModel.getName() + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The same object was taken from the shared list, so remove() finds it by
                        // identity; FileModel does not override equals.
                        new File(fileModel.getPath()).delete();
                        adapter.remove(fileModel);
                        Singleton.getInstance().getAllDocumentFileList().remove(fileModel);
                        // The flag tells later screens that the shared list no longer matches the
                        // storage. The test expects it to cause a rescan on the next resume.
                        Singleton.getInstance().setFileDeleted(true);
                    }
                })
                .setNegativeButton("No", null)
                .show();
        // Returning true consumes the long press, so no item click is fired as well.
        return true;
    }
}
