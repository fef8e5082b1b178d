/*
 * Robolectric tests of the whole flow. Each test starts MainActivity over a storage holding five
 * documents in nested folders and one PNG, then follows intents into the list, viewer and picker
 * screens. Each started screen is built from the intent its parent started, and the test reads the
 * screen's results back from its views, toasts and dialogs. The main looper is paused, so posted
 * work runs only when idle() is called. A picker's result is delivered to MainActivity by hand.
 */
package com.velvevex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvevex.Utilities.Singleton;
import com.velvevex.materialfilepicker.FilePickerActivity;
import com.velvevex.office.officereader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

/** Starts MainActivity on a storage with a file of each type, and follows it into each screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * request keeps the picker's intent, so tap() can return the result under the same request.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    Intent request;

    private void write(String path, String text) throws IOException {
        // Files go under Robolectric's external storage folder, which the scan searches.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates missing folders so nested paths such as sub/deep/d.pptx can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    @Before
    public void setUp() throws IOException {
        write("a.pdf", "pdf");
        write("b.docx", "doc");
        write("sub/c.xlsx", "xls");
        write("sub/deep/d.pptx", "ppt");
        write("sub/e.txt", "hello");
        // f.png is the one non-document, so the counters must leave it out.
        write("f.png", "png");
        // Runs each AsyncTask's background work inline on the calling thread. What the task posts
        // back to the main looper still waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    private void idle() {
        // Runs every task queued on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that the given one started last. */
    private Activity started(Activity from) throws Exception {
        // Takes the newest started intent and builds its target activity through setup(), which
        // runs onCreate, onStart and onResume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private ListView list(Activity activity) {
        return (ListView) content(activity);
    }

    private ViewGroup content(Activity activity) {
        // The first child of android.R.id.content is the view handed to setContentView: a ListView
        // for lists and pickers, a ScrollView for viewers.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String text(Activity viewer) {
        // Inside a viewer's ScrollView, the first child is the TextView holding the shown text.
        return ((TextView) content(viewer).getChildAt(0)).getText().toString();
    }

    // Main screen

    private String counters() {
        // Joins the counters in the order all, Word, Excel, PowerPoint, PDF, text.
        String text = "";
        for (int id : new int[]{R.id.counterAllFilesTv, R.id.counterDocFilesTv, R.id.counterExcelFilesTv,
                R.id.counterPPTFilesTv, R.id.counterPDFFilesTv, R.id.counterTxtFilesTv})
            text += ((TextView) main.findViewById(id)).getText();
        return text;
    }

    @Test
    public void startScansStorageWithSubFolders() {
        assertNotNull(main.findViewById(R.id.drawer));
        // The expected 5 comes from a.pdf, b.docx, sub/c.xlsx, sub/deep/d.pptx and sub/e.txt; the
        // png is left out, and files in nested folders are counted.
        assertEquals("(5)(1)(1)(1)(1)(1)", counters());
    }

    @Test
    public void reloadAndSwipeRescanButRowsWaitDuringScan() throws Exception {
        write("g.pdf", "pdf");
        main.findViewById(R.id.reloadIv).performClick();
        // Before idle(), each of the six counters shows "..", twelve dots in all, while the rescan
        // is pending.
        assertEquals("............", counters());
        main.findViewById(R.id.pdfFilesList).performClick();
        assertEquals("Please wait a sec, files are loading", ShadowToast.getTextOfLatestToast());
        // During the scan, a row click only shows the toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        // After the scan, g.pdf raises the total to 6 and the PDF count to 2.
        assertEquals("(6)(1)(1)(1)(2)(1)", counters());

        write("h.txt", "text");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field, so a
        // refresh can run without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.swipeContainer)).onRefresh();
        idle();
        assertEquals("(7)(1)(1)(1)(2)(2)", counters());
    }

    @Test
    public void rowsOpenFilesListWithTheirType() {
        String types = "";
        for (int row : new int[]{R.id.allFilesList, R.id.docFilesList, R.id.excelFilesList, R.id.pptFilesList,
                R.id.pdfFilesList, R.id.txtFilesList}) {
            main.findViewById(row).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(FilesListActivity.class.getName(), intent.getComponent().getClassName());
            types += intent.getStringExtra("fileType") + " ";
        }
        assertEquals("100 0 1 2 3 4 ", types);
    }

    @Test
    public void resumeRescansOnlyAfterADeletion() throws Exception {
        write("g.pdf", "pdf");
        // Without a deletion, resuming does not rescan, so g.pdf stays uncounted.
        controller.pause().resume();
        idle();
        assertTrue(counters().startsWith("(5)"));
        Singleton.getInstance().setFileDeleted(true);
        controller.pause().resume();
        idle();
        assertTrue(counters().startsWith("(6)"));
        // The rescan clears the flag again.
        assertFalse(Singleton.getInstance().isFileDeleted());
    }

    @Test
    public void publicCallsCountTypesListTopLevelAndReleaseState() {
        assertTrue(main.isDocumentFile("Report.DOCX"));
        assertEquals(0, main.fileType);
        // The startup scan already counted b.docx once, so this call makes the count 2.
        assertEquals(2, main.counterDocFiles);
        assertFalse(main.isDocumentFile("f.png"));

        main.GetAllDocumentFile();
        // Only a.pdf and b.docx lie directly in the storage folder, so the test expects this call
        // to list that top level only.
        assertEquals(2, main.allFilesList.size());

        Singleton singleton = Singleton.getInstance();
        main.findViewById(R.id.reloadIv).performClick();
        // onDestroy runs while the reload scan is pending, so its results never reach the
        // counters, and the Singleton is replaced.
        main.onDestroy();
        idle();
        assertEquals("............", counters());
        assertNotSame(singleton, Singleton.getInstance());
    }

    @Test
    public void premiumFeatureStaysLockedWhenTheAdFails() {
        main.mNavigationView.getMenu().performIdentifierAction(R.id.docFilesFolderView, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button asks SetAds for a rewarded video, and SetAds.loadRewardedVideoAd
        // reports a load failure at once.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        // After the failure, the newest dialog is a different one from the question and is no
        // longer showing, and no picker was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // With no active network, ConnectionDetector returns false, so the same path shows the
        // no-connection toast instead.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.mNavigationView.getMenu().performIdentifierAction(R.id.docFilesFolderView, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("No Internet Connection, Turn On Your InterNet And Try Agin.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsCountsAndOpensStoreOrFinishes() {
        main.mNavigationView.getMenu().performIdentifierAction(R.id.rateUs, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.RateNow).performClick();
        // RateNow stores a count of 1 and opens the store page through BaseActivity.rateUsClick.
        assertEquals(1, main.prefs.getRateClickCount());
        assertEquals("market://details?id=com.velvevex.office.officereader",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());

        main.mNavigationView.getMenu().performIdentifierAction(R.id.rateUs, 0);
        // noThanks finishes MainActivity instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.noThanks).performClick();
        assertTrue(main.isFinishing());
    }

    // Files list and viewers

    private Activity openList(int row) throws Exception {
        main.findViewById(row).performClick();
        return started(main);
    }

    private Activity openFirst(Activity list) throws Exception {
        // Clicks row 0, the first file in the list.
        list(list).performItemClick(null, 0, 0);
        return started(list);
    }

    private void longPressFirstAndAnswer(ListView listView, int button) {
        // Calls the long-click listener directly, then presses the given button of the
        // confirmation dialog.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void listsOneTypeOpensViewerAndDeletesAfterYes() throws Exception {
        File pdf = new File(Environment.getExternalStorageDirectory(), "a.pdf");
        Activity list = openList(R.id.pdfFilesList);
        ListView listView = list(list);
        assertEquals("PDF Files", list.getTitle());
        assertEquals(1, listView.getCount());
        // The row text is "a.pdf", a line break, a date, then "3 B", because the file holds the
        // three bytes "pdf".
        assertTrue(listView.getItemAtPosition(0).toString().matches("a.pdf\\n.+ 3 B"));
        assertEquals(5, list(openList(R.id.allFilesList)).getCount());

        Activity viewer = openFirst(list);
        // Type 3 selects DOCViewer.
        assertEquals(DOCViewer.class, viewer.getClass());
        assertEquals("a.pdf", viewer.getTitle());

        longPressFirstAndAnswer(listView, AlertDialog.BUTTON_NEGATIVE);
        // "No" leaves the file on storage.
        assertTrue(pdf.exists());
        longPressFirstAndAnswer(listView, AlertDialog.BUTTON_POSITIVE);
        assertFalse(pdf.exists());
        assertEquals(0, listView.getCount());
        // "Yes" removes the file, the row and the shared entry, so the shared list drops from 5 to
        // 4 and the flag is raised.
        assertEquals(4, Singleton.getInstance().getAllDocumentFileList().size());
        assertTrue(Singleton.getInstance().isFileDeleted());
    }

    @Test
    public void viewersShowTextFilesAndNameAndSizeOfOthers() throws Exception {
        Activity viewer = openFirst(openList(R.id.txtFilesList));
        assertEquals(FilesViewActivity.class, viewer.getClass());
        // A text file's viewer shows its contents.
        assertEquals("hello", text(viewer));
        // Other types show the name and size; b.docx holds 3 bytes.
        assertEquals("b.docx\n3 B", text(openFirst(openList(R.id.docFilesList))));
    }

    // Pickers of the drawer

    private FilePickerActivity openPicker() {
        // Takes the intent MainActivity started for a result, and keeps it in request.
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FilePickerActivity.class, request).setup().get();
    }

    /**
     * Lists rows separated by spaces; folder names end with "/".
     */
    private String shown(Activity picker) {
        ListView listView = list(picker);
        String names = "";
        for (int i = 0; i < listView.getCount(); i++)
            names += listView.getItemAtPosition(i) + " ";
        return names.trim();
    }

    /** Taps the named entry; a picked file goes back to MainActivity as the picker's result. */
    private void tap(FilePickerActivity picker, String name) {
        // The row index is found by name among the shown rows.
        list(picker).performItemClick(null, Arrays.asList(shown(picker).split(" ")).indexOf(name), 0);
        if (picker.isFinishing())
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void codeFilesFolderViewBrowsesAndOpensCodeAsText() throws Exception {
        write("sub/Main.java", "class Main {}");
        write("sub/.Hidden.java", "class Hidden {}");
        write("Tool.py", "print()");
        main.mNavigationView.getMenu().performIdentifierAction(R.id.codeFilesFolderView, 0);
        FilePickerActivity picker = openPicker();
        assertEquals("Code Files Folder View", picker.getTitle());
        // .Hidden.java is left out as hidden; Tool.py comes first because uppercase sorts before
        // lowercase.
        assertEquals("Tool.py sub/", shown(picker));
        tap(picker, "sub/");
        // deep/ is listed although it holds no code file, because folders are not filtered here.
        assertEquals("Main.java deep/", shown(picker));
        picker.onBackPressed();
        assertEquals("Tool.py sub/", shown(picker));
        tap(picker, "sub/");
        tap(picker, "Main.java");
        // The picked code file opens as text, type 4, because the code view flag is set.
        assertEquals("class Main {}", text(started(main)));

        picker = Robolectric.buildActivity(FilePickerActivity.class, request).setup().get();
        // Menu item 0 exists only when closeMenu was requested, and picking it finishes the
        // picker.
        assertTrue(shadowOf(picker).clickMenuItem(0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void docFilesFolderViewOpensAfterRewardAndPicksViewerByType() throws Exception {
        RewardedVideoListener listener = new RewardedVideoListener(main, null);
        listener.onRewardedVideoAdClosed();
        // Closing the ad before onRewarded starts nothing.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        listener.onRewarded();
        listener.onRewardedVideoAdClosed();
        FilePickerActivity picker = openPicker();
        // The document filter shows a.pdf, b.docx and the sub folder, but not f.png.
        assertEquals("a.pdf b.docx sub/", shown(picker));
        tap(picker, "a.pdf");
        // The picked PDF gets type 3 from MainConstant.getFileType, so it opens in DOCViewer.
        assertEquals(DOCViewer.class, started(main).getClass());
    }
}
