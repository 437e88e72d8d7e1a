/*
 * Robolectric tests that seed the device's MediaStore and storage with documents, open the
 * quick-print screen from the home tab and drive its tabs, search, selection and upload. insert
 * writes each document as a MediaStore row and also as a real file at the path that row reports.
 * openQuickPrint keeps the activity and its file list in fields that names and click read. Uploads
 * are checked on the server through pendingNames, and one test holds back the io scheduler so that
 * it can act before the scan finishes.
 */
package com.cybeto.cloudprinter.business.quick;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.FilePreviewActivity;
import com.cybeto.cloudprinter.base.IntroActivity;
import com.cybeto.cloudprinter.base.LoadingDialog;
import com.cybeto.cloudprinter.business.print.FilePrintActivity;
import com.cybeto.cloudprinter.event.ValueEvent;
import com.cybeto.cloudprinter.model.FileItem;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.network.NetworkClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import me.drakeet.multitype.MultiTypeAdapter;

import static com.cybeto.cloudprinter.TestSupport.open;
import static com.cybeto.cloudprinter.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick print: the phone's documents in tabs, search, selection, preview, upload → the print list. */
@RunWith(RobolectricTestRunner.class)
public class QuickPrintJobsTest {

    private QuickPrinterActivity quick;
    private RecyclerView list;

    /**
     * Creates any missing parent folders first, then creates or overwrites the file. The tests
     * also use it to add a file while the screen watches, or to empty one.
     */
    static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /** Puts documents in the phone's MediaStore and on its storage: {folder, name, MIME type} each. */
    private static void insert(String[][] rows) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, row[0]);
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, row[1]);
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, row[2]);
            // resolver.insert returns the new row's URI, and querying that URI back gives the DATA
            // column, the path the row was given, where the bytes are then written.
            Cursor inserted = resolver.query(resolver.insert(MediaStore.Files.getContentUri("external"), values), null, null, null, null);
            inserted.moveToFirst();
            // Every file starts with a PDF header followed by its name, whatever its MIME type, so
            // no file is empty.
            write(new File(inserted.getString(inserted.getColumnIndex(MediaStore.Files.FileColumns.DATA))), "%PDF-1.4 " + row[1]);
            inserted.close();
        }
    }

    /** A phone without QQ or WeChat: no tencent folders on its storage. */
    @Before
    public void setUp() throws IOException {
        TestSupport.server();
        insert(new String[][]{{"Documents", "thesis.pdf", "application/pdf"}, {"Documents", "sheet.xls", "application/vnd.ms-excel"},
                {"Download", "slides.ppt", "application/vnd.ms-powerpoint"}});
    }

    /** Logs in, opens the quick-print tile of the home tab and waits for the documents. */
    private void openQuickPrint(String tel, int documents) {
        TestSupport.logIn(tel, "secret1");
        // setup takes the activity through create, start and resume. The home list must then hold
        // three rows before the quick-print tile in its second row is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycler_view);
        TestSupport.waitUntil("home", () -> home.getAdapter() != null && home.getAdapter().getItemCount() >= 3);
        row(home, 1).findViewById(R.id.home_quickPrint).performClick();
        quick = open(main, QuickPrinterActivity.class);
        // The list belongs to the fragment added with FileFragment's class name as its tag.
        list = quick.getSupportFragmentManager().findFragmentByTag(FileFragment.class.getName()).getView().findViewById(R.id.recycler_view);
        // Waiting for the exact count, rather than for any rows, means the whole scan has landed
        // before the test acts.
        TestSupport.waitUntil("documents", () -> names().size() == documents);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            names.add(((FileItem) item).getFileName());
        }
        return names;
    }

    private void click(int id) {
        quick.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the next assertion sees its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the file names in every order the server returns for this phone number and "2",
     * which is how the tests see what an upload created.
     */
    private static List<String> pendingNames(String tel) {
        List<String> names = new ArrayList<>();
        for (OrderModel order : NetworkClient.getInstance().getApiService().getOrders(tel, "2").blockingFirst().getResult()) {
            order.getFiles().forEach(file -> names.add(file.getName()));
        }
        return names;
    }

    @Test
    public void quickPrintListsTheDocumentsByTabSearchesSelectsAndUploadsThemForPrinting() throws InterruptedException {
        openQuickPrint("13800000701", 2);    // pdf, word and ppt only: the sheet is left out
        // With nothing under tencent/, the second and third tabs are empty.
        click(R.id.quickprint_tab_b);
        assertEquals("[]", names().toString());
        click(R.id.quickprint_tab_c);
        assertEquals("[]", names().toString());
        // a search still waiting out its 300 ms when the PC tab opens finds no group there
        TextView search = quick.findViewById(R.id.quickprint_search);
        search.setText("thesis");
        click(R.id.quickprint_tab_d);
        assertEquals(View.GONE, quick.findViewById(R.id.quickprint_upload_toolbar).getVisibility());
        // Sleeping past the 300 ms lets the delayed search fire while the PC tab shows. Idling
        // then runs what it posted, and that must not throw.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.quickprint_tab_a);
        // Back on the first tab the search is typed again and waited for, because its result lands
        // only after the delay.
        search.setText("thesis");
        TestSupport.waitUntil("search", () -> names().size() == 1);
        // Names from MediaStore rows come without their extension, while a file found later on
        // storage keeps it, as new_slides.pptx shows.
        assertEquals("[thesis]", names().toString());

        // a row opens its preview; its box selects it; upload sends it and opens the print list
        row(list, 0).performClick();
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        row(list, 0).findViewById(R.id.file_checkbox).performClick();
        click(R.id.quickprint_upload);
        TestSupport.started(quick, FilePrintActivity.class);
        assertEquals("上传文件成功", ShadowToast.getTextOfLatestToast());
        List<String> pending = pendingNames("13800000701");
        // Only the start of the name is compared, so a name that the server lengthens after
        // "thesis" still passes.
        assertTrue(pending.size() == 1 && pending.get(0).startsWith("thesis"));

        // the intro, as UserSession says
        assertTrue(UserSession.isQuickPrintFirstIntro());
        click(R.id.quickprint_how);
        assertEquals(IntroActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectAllTakesTheShownTabAndNewWeChatDocumentsJoinTheList() throws IOException {
        // Adds one file under the QQ receive folder and one under WeChat's download folder, so the
        // first tab lists four documents.
        insert(new String[][]{{"tencent/QQfile_recv", "qq_notes.pdf", "application/pdf"},
                {"tencent/MicroMsg/Download", "wx_report.doc", "application/msword"}});
        openQuickPrint("13800000702", 4);
        click(R.id.quickprint_tab_b);
        assertEquals("[qq_notes]", names().toString());
        click(R.id.quickprint_tab_c);
        // This file is written to storage only, with no MediaStore row, while the WeChat tab
        // shows, so the list must grow to two from the folder itself.
        write(new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download/new_slides.pptx"), "slides");
        TestSupport.waitUntil("new document", () -> names().size() == 2);
        assertEquals("[new_slides.pptx, wx_report]", names().toString());

        // Select-all takes the two documents shown on this tab, so the server then holds two files
        // for this user.
        click(R.id.quickprint_checkall);
        click(R.id.quickprint_upload);
        TestSupport.started(quick, FilePrintActivity.class);
        List<String> pending = pendingNames("13800000702");
        assertTrue(pending.size() == 2 && pending.contains("new_slides.pptx"));

        // a new document while the PC tab shows joins its group without an error
        click(R.id.quickprint_tab_d);
        write(new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download/later.pdf"), "later");
        // The file's name in QuickPrinterActivity's log marks the event as handled. EventBus logs
        // a subscriber's exception under its own tag, so finding nothing at error level means no
        // subscriber threw.
        TestSupport.waitUntil("later document", () -> ShadowLog.getLogsForTag("QuickPrinterActivity").stream().anyMatch(log -> log.msg.contains("later.pdf")));
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type == Log.ERROR));
    }

    @Test
    public void beforeTheDocumentsLoadTabsSelectAllAndANewDocumentChangeNothingAndARotationKeepsOneList() {
        // Every later call to Schedulers.io() gets this scheduler, so work put on it runs only
        // when triggerActions is called.
        TestScheduler scan = new TestScheduler();    // the documents' scan waits
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> scan);
        ActivityController<QuickPrinterActivity> controller = Robolectric.buildActivity(QuickPrinterActivity.class).setup();
        quick = controller.get();
        try {
            click(R.id.quickprint_tab_b);
            click(R.id.quickprint_checkall);
            // Posts a ValueEvent carrying a new file's path on the default EventBus before the
            // scan has produced any list.
            EventBus.getDefault().post(new ValueEvent(new File(Environment.getExternalStorageDirectory(), "Download/new.pdf").getPath()));
        } finally {
            // Restored in finally so that a failing click cannot leave later tests on the held
            // scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Only now does the held scan run, and idling delivers its result to the screen.
        scan.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        // The button still reads 全选, so the early select-all left nothing selected.
        assertEquals("全选", ((TextView) quick.findViewById(R.id.quickprint_checkall)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type == Log.ERROR));

        // after a rotation the restored list is reused
        quick = controller.recreate().get();
        // recreate rebuilds the activity as a configuration change does, and exactly one
        // FileFragment may be found afterwards.
        assertEquals(1, quick.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FileFragment).count());
    }

    @Test
    public void nothingSelectedUploadsNothingAndAnUploadErrorIsShown() throws IOException {
        openQuickPrint("13800000703", 2);
        click(R.id.quickprint_upload);
        assertNull(shadowOf(quick).getNextStartedActivity());

        // the server refuses an empty document: its message, the loading dialog closed, no print list
        write(new File(((FileItem) ((MultiTypeAdapter) list.getAdapter()).getItems().get(0)).getFilePath()), "");
        row(list, 0).findViewById(R.id.file_checkbox).performClick();
        click(R.id.quickprint_upload);
        // The error toast puts the file name in parentheses, followed by a colon and the server's
        // message. It arrives asynchronously, so the test polls for it.
        TestSupport.waitUntil("upload error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("):请选择要上传的文件"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("(thesis"));
        // The loading dialog, kept under its class name as its tag, must be gone after the error.
        assertNull(quick.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getName()));
        assertNull(shadowOf(quick).getNextStartedActivity());
        assertEquals(0, pendingNames("13800000703").size());
    }
}
