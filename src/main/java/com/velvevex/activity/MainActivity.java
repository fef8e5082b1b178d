/*
 * Scans external storage for office, PDF and text documents and shows per-type counts on a home
 * screen whose tiles open filtered lists, with drawer entries for folder pickers and a rate
 * dialog. DocumentFilesLoader clears the shared list and counters on the UI thread, then
 * loadAllFiles walks the storage tree on a worker thread, calling isDocumentFile, which sets
 * fileType and bumps a counter before each FileModel is added; onPostExecute then writes the
 * totals. isFilesLoading is raised in onPreExecute and lowered in onPostExecute, and while it is
 * up, tile clicks, reloads and swipe refreshes start nothing. The doc folder picker sits behind a
 * rewarded video, and both pickers report back through onActivityResult with request code 5.
 */
package com.velvevex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.khan.lise.SetAds;
import com.velvevex.SharedPrefs.SharedPrefs;
import com.velvevex.Utilities.ConnectionDetector;
import com.velvevex.Utilities.Singleton;
import com.velvevex.Utilities.Utility;
import com.velvevex.materialfilepicker.MaterialFilePicker;
import com.velvevex.model.FileModel;
import com.velvevex.office.constant.MainConstant;
import com.velvevex.office.officereader.R;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    TextView counterAllFilesTv;
    TextView counterExcelFilesTv;
    TextView counterPDFFilesTv;
    TextView counterDocFilesTv;
    TextView counterPPTFilesTv;
    TextView counterTxtFilesTv;
    SwipeRefreshLayout swipeContainer;

    /**
     * Type code of the last name matched by isDocumentFile: 0 doc family, 1 spreadsheet, 2
     * presentation, 3 pdf, 4 txt; onClick also uses 100 for all files.
     */
    int fileType = 0;
    int adCounter = 1;
    /**
     * True from onPreExecute until onPostExecute; while set, tile clicks, reload and swipe refresh
     * do not start another scan.
     */
    boolean isFilesLoading = false;
    /**
     * Most recently started loader, kept so onDestroy can cancel it.
     */
    DocumentFilesLoader loader;
    /**
     * Per-type totals incremented by isDocumentFile during a scan and reset to zero in
     * onPreExecute.
     */
    int counterExcelFiles = 0,
            counterPDFFiles = 0,
            counterDocFiles = 0,
            counterPPTFiles = 0,
            counterTxtFiles = 0;

    /**
     * Set by RewardedVideoListener.onRewarded; when the ad closes with this true, the doc folder
     * picker opens.
     */
    boolean isRewarded=false;
    DrawerLayout drawer;
    NavigationView mNavigationView;
    Singleton singleton;
    /**
     * Taken from the Singleton at creation; each scan clears and refills this same list object.
     */
    ArrayList<Object> allFilesList;

    SharedPrefs prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SetAds.showFullAdsGG(this);

        singleton = Singleton.getInstance();
        // Clearing the deleted flag here keeps onResume, which runs right after onCreate, from
        // starting a second scan on top of the one started below.
        singleton.setFileDeleted(false);
        allFilesList = Singleton.getInstance().getAllDocumentFileList();

        prefs = new SharedPrefs(this);


        swipeContainer = findViewById(R.id.swipeContainer);


        counterAllFilesTv = findViewById(R.id.counterAllFilesTv);
        counterExcelFilesTv = findViewById(R.id.counterExcelFilesTv);
        counterPDFFilesTv = findViewById(R.id.counterPDFFilesTv);
        counterDocFilesTv = findViewById(R.id.counterDocFilesTv);
        counterPPTFilesTv = findViewById(R.id.counterPPTFilesTv);
        counterTxtFilesTv = findViewById(R.id.counterTxtFilesTv);


        findViewById(R.id.allFilesList).setOnClickListener(this);
        findViewById(R.id.pdfFilesList).setOnClickListener(this);
        findViewById(R.id.excelFilesList).setOnClickListener(this);
        findViewById(R.id.docFilesList).setOnClickListener(this);
        findViewById(R.id.pptFilesList).setOnClickListener(this);
        findViewById(R.id.txtFilesList).setOnClickListener(this);
        findViewById(R.id.reloadIv).setOnClickListener(this);

        drawer = findViewById(R.id.drawer);
        mNavigationView = findViewById(R.id.navigationView);
        // The doc folder view is gated behind a rewarded video while the code folder view opens
        // directly; the drawer closes after any item, and returning true marks the item as
        // handled.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.docFilesFolderView:
                        rewardedVideoAlertDialog();
                        break;
                    case R.id.codeFilesFolderView:
                        openCodeFilePicker();
                        break;
                    case R.id.rateUs:
                        rateUsDialog();
                        break;
                }
                drawer.closeDrawers();
                return true;
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe during a running scan is ignored; the spinner already shown by that scan
                // stays on until it ends.
                if (!isFilesLoading)
                    new DocumentFilesLoader().execute();
            }
        });

        new DocumentFilesLoader().execute();

        nativeAdWork();

    }

    /**
     * Opens the list screen for one type code, sent as a String extra; for example 3 becomes "3",
     * and 100 is the all-files code.
     */
    private void startActivity(int cameFromFileType) {
        Intent intent = new Intent(MainActivity.this, FilesListActivity.class);
        intent.putExtra("fileType", "" + cameFromFileType);
        startActivity(intent);
    }

    // Sets fileType and bumps the matching counter as a side effect.
    public boolean isDocumentFile(String path) {
        // Branches are tried in order and the first hit wins; matching is on the end of the
        // lowercased name, so "Report.PDF" becomes "report.pdf", sets fileType 3 and adds one to
        // counterPDFFiles. An unmatched name returns false and leaves fileType and the counters
        // unchanged.
        String suffix = path.toLowerCase();
        if (suffix.endsWith("doc") ||
                suffix.endsWith("docx") ||
                suffix.endsWith("dot") ||
                suffix.endsWith("dotx") ||
                suffix.endsWith("dotm")) {
            fileType = 0;
            counterDocFiles++;
            return true;
        } else if (suffix.endsWith("xls") ||
                suffix.endsWith("xlsx")||
                suffix.endsWith("xlt") ||
                suffix.endsWith("xltx")||
                suffix.endsWith("xltm")||
                suffix.endsWith("xlsm")) {
            fileType = 1;
            counterExcelFiles++;
            return true;
        } else if (suffix.endsWith("ppt") ||
                suffix.endsWith("pptx")||
                suffix.endsWith("pot") ||
                suffix.endsWith("pptm")||
                suffix.endsWith("potx")||
                suffix.endsWith("potm")) {
            fileType = 2;
            counterPPTFiles++;
            return true;
        } else if (suffix.endsWith("pdf")) {
            fileType = 3;
            counterPDFFiles++;
            return true;
        } else if (suffix.endsWith("txt")) {
            fileType = 4;
            counterTxtFiles++;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        // When the shared deleted flag is set, rescan so the list and counts drop the removed
        // file, then clear the flag so later resumes do not rescan.
        if (singleton.isFileDeleted()) {
            new DocumentFilesLoader().execute();
            singleton.setFileDeleted(false);
        }

        super.onResume();
    }

    public void onClick(View itemView) {
        // While a scan runs, every tile and the reload button only show a toast, because the list
        // may be only partly filled.
        if (!isFilesLoading) {
            switch (itemView.getId()) {
                case R.id.allFilesList:
                    startActivity(100);
                    break;
                case R.id.pdfFilesList:
                    startActivity(3);
                    break;
                case R.id.excelFilesList:
                    startActivity(1);
                    break;
                case R.id.docFilesList:
                    startActivity(0);
                    break;
                case R.id.pptFilesList:
                    startActivity(2);
                    break;
                case R.id.txtFilesList:
                    startActivity(4);
                    break;
                case R.id.reloadIv:
                    if (!isFilesLoading)
                        new DocumentFilesLoader().execute();
                    break;
            }
        } else
            Utility.Toast(MainActivity.this, "Please wait a sec, files are loading");
    }


    /**
     * Replaces the list with matches from the top level of external storage only, without
     * descending into folders or setting sizes.
     */
    public void GetAllDocumentFile() {
        allFilesList.clear();
        FileModel fileModel;
        File folder = Environment.getExternalStorageDirectory();
        for (File file : folder.listFiles()) {
            if (!file.isDirectory() && isDocumentFile(file.getName())) {
                fileModel = new FileModel();
                fileModel.setName(file.getName());
                fileModel.setPath(file.getPath());
                fileModel.setModifiedDate(Utility.getFileDateTime(file.lastModified()));
                fileModel.setFileType(fileType);
                allFilesList.add(fileModel);
            }
        }
    }

    /**
     * Depth-first walk: files come in the order listFiles returns them, and each subdirectory is
     * searched where it appears. Example: a root listing a.pdf then folder Docs holding b.txt adds
     * a.pdf with type 3, then b.txt with type 4, leaving counterPDFFiles and counterTxtFiles at 1
     * each.
     */
    private void loadAllFiles(File fileRoot) {
        File[] files = fileRoot.listFiles();
        // Unreadable directories return null
        if (files == null)
            return;
        for (File file : files) {
            if (file.isFile() && isDocumentFile(file.getName())) {
                FileModel fileModel = new FileModel();
                fileModel.setPath(file.getPath());
                fileModel.setName(file.getName());
                // fileType must be read right after isDocumentFile returns true, because the next
                // match overwrites it.
                fileModel.setFileType(fileType);
                fileModel.setModifiedDate(Utility.getFileDateTime(file.lastModified()));
                fileModel.setSize(Utility.getFileSize(file));
                allFilesList.add(fileModel);

            } else if (file.isDirectory()) {
                loadAllFiles(file.getAbsoluteFile());
            }
        }


    }

    /**
     * The pre and post steps run on the UI thread and the scan on a worker; the counters and
     * fileType are written by the worker and shown in onPostExecute.
     */
    private class DocumentFilesLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            // Emptying the list on the UI thread before the worker starts makes every scan begin
            // from nothing, so repeated scans do not list files twice.
            allFilesList.clear();

            // Registered so onDestroy can cancel this run.
            loader = this;
            isFilesLoading = true;
            swipeContainer.setRefreshing(true);

            counterExcelFiles = 0;
            counterPDFFiles = 0;
            counterDocFiles = 0;
            counterPPTFiles = 0;
            counterTxtFiles = 0;

            // Placeholders stay until onPostExecute writes the totals.
            counterAllFilesTv.setText("..");
            counterExcelFilesTv.setText("..");
            counterPDFFilesTv.setText("..");
            counterDocFilesTv.setText("..");
            counterPPTFilesTv.setText("..");
            counterTxtFilesTv.setText("..");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            loadAllFiles(new File(Environment.getExternalStorageDirectory().getPath()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            isFilesLoading = false;

            swipeContainer.setRefreshing(false);
            // The all-files count is the list size, which equals the sum of the five counters
            // because each added file bumps exactly one of them.
            counterAllFilesTv.setText("(" + allFilesList.size() + ")");
            counterExcelFilesTv.setText("(" + counterExcelFiles + ")");
            counterPDFFilesTv.setText("(" + counterPDFFiles + ")");
            counterDocFilesTv.setText("(" + counterDocFiles + ")");
            counterPPTFilesTv.setText("(" + counterPPTFiles + ")");
            counterTxtFilesTv.setText("(" + counterTxtFiles + ")");

            // The ad for the list screen is loaded once the scan finishes.
            singleton.loadNativeAdForDocFilesListActivity(MainActivity.this);
        }
    }


    final void openFilePicker() {
        // Records in the Singleton which picker mode is active before the picker starts.
        singleton.setCodeFileFolderView(false);

        File root = Environment.getExternalStorageDirectory();
        // The picker is rooted at external storage, hides hidden files and applies the document
        // pattern to files but not folders; its result returns to onActivityResult with request
        // code 5.
        new MaterialFilePicker()
                .withActivity(this)
                .withCloseMenu(true)
                .withRootPath(root.getAbsolutePath())
                .withHiddenFiles(false)
                .withFilter(MainConstant.getPattern())
                .withFilterDirectories(false)
                .withTitle("Doc Files Folder View")
                .withRequestCode(5)
                .start();


    }

    private void openCodeFilePicker() {
        // Same picker as openFilePicker, but with the code-file pattern and title, and the
        // Singleton flag set to true.
        singleton.setCodeFileFolderView(true);


        File root = Environment.getExternalStorageDirectory();
        new MaterialFilePicker()
                .withActivity(this)
                .withCloseMenu(true)
                .withRootPath(root.getAbsolutePath())
                .withHiddenFiles(false)
                .withFilter(MainConstant.getCodeFilePattern())
                .withFilterDirectories(false)
                .withTitle("Code Files Folder View")
                .withRequestCode(5)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with code 5, which both pickers use, are handled; a null path
        // opens nothing.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            String filePath = data.getStringExtra("result_file_path");
            String name = data.getStringExtra("name");
            String fileType = data.getStringExtra("fileType");
            if (filePath != null) {
                Intent intent;
                // The type string is parsed to choose the viewer: "3" opens DOCViewer, any other
                // number opens FilesViewActivity; path, name and type are passed on unchanged.
                if(Integer.parseInt(fileType)==3) {
                    intent = new Intent(MainActivity.this, DOCViewer.class);
                }
                else  intent = new Intent(MainActivity.this, FilesViewActivity.class);
                intent.putExtra("path", filePath);
                intent.putExtra("name", name);
                intent.putExtra("fileType", fileType);

                startActivity(intent);
            }
        }
    }


    private void loadRewardedVideoAd() {
        // The progress dialog is handed to the listener, which dismisses it when the ad fails to
        // load.
        ProgressDialog dialog = ProgressDialog.show(this, "", "Loading Video AD...");
        SetAds.loadRewardedVideoAd(this, new RewardedVideoListener(this, dialog));
    }
    private void rewardedVideoAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Premium Feature")
                .setIcon(R.drawable.ic_locked)
                .setMessage("You can unlock this premium feature by watching video Ad")
                .setPositiveButton("Watch Video AD", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked before loading; when offline, only a toast is
                        // shown.
                        if (ConnectionDetector.isConnectingToInternet(MainActivity.this))
                            loadRewardedVideoAd();
                        else
                            Utility.Toast(MainActivity.this, "No Internet Connection, Turn On Your InterNet And Try Agin.");
                    }
                }).setNegativeButton("No,Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }


    @Override
    protected void onDestroy() {
        // Cancels the last scan, interrupting its worker if it is running, before the Singleton is
        // torn down.
        loader.cancel(true);
        singleton.destroy();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void rateUsDialog() {
        // Inflated with no parent because the dialog window hosts it.
        View dialogView = getLayoutInflater().inflate(R.layout.rate_us_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Button rateNowBtn = dialogView.findViewById(R.id.RateNow);
        TextView noThanksTv = dialogView.findViewById(R.id.noThanks);

        noThanksTv.setText(Html.fromHtml("<u>No, Thanks</u>"));

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();


        rateNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each Rate Now press is counted in shared preferences before rateUsClick runs.
                prefs.setRateClickCount(prefs.getRateClickCount() + 1);
                rateUsClick();
                alertDialog.dismiss();

            }
        });

        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Cancel and No, Thanks both close the dialog and then finish this activity.
                finish();
            }
        });

        noThanksTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        // A transparent window background replaces the default dialog background behind the
        // inflated layout.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();

    }

    /**
     * Starts at the system root directory and climbs through parents while each one exists and can
     * be read after setReadable, returning the highest such ancestor; returns null if the starting
     * directory cannot be read. For example, from /system it moves up to / when / exists and is
     * readable.
     */
    private static File getRootDirectory() {
        final File root = Environment.getRootDirectory();
        root.setReadable(true);
        if (!root.canRead())
            return null;

        File root_deep = root;
        while (true){
            final File parent_of_root_deep = root_deep.getParentFile();
            if (parent_of_root_deep==null || !parent_of_root_deep.exists()) break;
            parent_of_root_deep.setReadable(true);
            if (!parent_of_root_deep.canRead()) break;
            root_deep = parent_of_root_deep;
        }

        return root_deep;
    }


    void nativeAdWork(){
    }



}
