/*
 * Goes through the home tab as a logged-in user would. home() logs in with a fresh number, starts
 * MainActivity and waits for the list. Each test then taps banners, tiles, the check-in button or
 * a recommendation and checks the intent started or the screen it opens. Rows are laid out on
 * demand through TestSupport.row, and intents are read one at a time from the activity's shadow
 * queue, so each check consumes what the previous step queued. The preview test also wires
 * FileDownloader's service by hand and grants storage permissions before its download can start.
 */
package com.cybeto.cloudprinter.business.home;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.base.FilePreviewActivity2;
import com.cybeto.cloudprinter.base.WebViewActivity;
import com.cybeto.cloudprinter.business.home.library.LibraryActivity2;
import com.cybeto.cloudprinter.business.home.search.SearchActivity;
import com.cybeto.cloudprinter.business.order.OrderActivity;
import com.cybeto.cloudprinter.business.print.FilePrintActivity;
import com.cybeto.cloudprinter.business.profile.RechargeActivity;
import com.cybeto.cloudprinter.business.quick.QuickPrinterActivity;
import com.cybeto.cloudprinter.model.Banners;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.widget.bottombar.BottomBar;
import com.cybeto.cloudprinter.widget.SuperFileView2;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import me.drakeet.multitype.MultiTypeAdapter;

import static com.cybeto.cloudprinter.TestSupport.open;
import static com.cybeto.cloudprinter.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, check-in and the document preview, from the app's start against the stand-in print service. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Both fields are set by startHome, which every test calls first.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Logs in, starts MainActivity and waits for the home list: banners, the tiles, the recommendations. */
    static MainActivity home(String tel) {
        TestSupport.logIn(tel, "secret1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Three items means the banners, the tile row and at least one recommendation have
        // arrived.
        TestSupport.waitUntil("home list", () -> items(list).size() >= 3);
        // Drains every intent queued during start, so later getNextStartedActivity calls see only
        // what the test itself triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the runtime-permission request
        }
        return main;
    }

    private void startHome(String tel) {
        main = home(tel);
        list = main.findViewById(R.id.recycler_view);
    }

    static List<?> items(RecyclerView list) {
        // Empty until the adapter is set, so the wait in home can poll before the first answer.
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** The row at the position, laid out. */
    private Intent tile(int id) {
        // Clicks the view with this id in row 1, the tile row, and runs the looper so the click
        // finishes; it returns the intent started, or null if none was.
        row(list, 1).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeTabShowsBannersTilesAndRecommendationsAndEachOpensItsScreen() {
        startHome("13800000601");
        List<?> items = items(list);
        // Item 0 holds three banners, item 1 is the String "middle" and the four after it are
        // recommendations, six items in all.
        assertEquals(3, ((Banners) items.get(0)).getList().size());
        assertEquals("middle", items.get(1));
        assertEquals(2 + 4, items.size());
        // loaded once through the refresh header, which has finished
        TestSupport.waitUntil("refresh done", () -> !((PtrFrameLayout) main.findViewById(R.id.ptr_frame)).isRefreshing());
        // The first recommendation's name must match in the model and in the bound row's text
        // view.
        assertEquals("考研英语核心词汇.pdf", ((RecommendModel) items.get(2)).getName());
        assertEquals("考研英语核心词汇.pdf", ((TextView) row(list, 2).findViewById(R.id.home_recommend_name)).getText().toString());

        // banner → its web page with its title
        BGABanner banner = row(list, 0).findViewById(R.id.home_banner);
        // Clicking the current banner image must open WebViewActivity loading the server's
        // /page/welcome with the page's title as the screen title.
        banner.getItemImageView(banner.getCurrentItem()).performClick();
        WebViewActivity web = open(main, WebViewActivity.class);
        assertEquals(TestSupport.server().url() + "/page/welcome", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("欢迎使用云打印", web.getTitle().toString());

        // Each tile opens its own screen, except the picture tile, which asks the system to pick
        // content with ACTION_GET_CONTENT.
        assertEquals(RechargeActivity.class.getName(), tile(R.id.home_recharge).getComponent().getClassName());
        assertEquals(QuickPrinterActivity.class.getName(), tile(R.id.home_quickPrint).getComponent().getClassName());
        assertEquals(IDCardUploadActivity.class.getName(), tile(R.id.home_identityPrint).getComponent().getClassName());
        assertEquals(OrderActivity.class.getName(), tile(R.id.home_order).getComponent().getClassName());
        assertEquals(Intent.ACTION_GET_CONTENT, tile(R.id.home_picPrinter).getAction());
        assertEquals(LibraryActivity2.class.getName(), tile(R.id.home_library).getComponent().getClassName());

        main.findViewById(R.id.home_to_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FilePrintActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No idle here: the recommendation click must start the preview at once.
        row(list, 2).performClick();
        assertEquals(FilePreviewActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a tab's icon at another size: the bottom bar lays out with it
        BottomBar bar = main.findViewById(R.id.bottomBar);
        // The size is in dp, so the icon's measured width is 24 times the display density, for
        // example 24 px at density 1 or 72 px at density 3.
        bar.getTab(0).setIconSize(24);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        assertEquals(Math.round(24 * main.getResources().getDisplayMetrics().density), ((ViewGroup) bar.getTab(0).getChildAt(0)).getChildAt(0).getMeasuredWidth());
    }

    @Test
    public void checkInShowsTheReturnedImageAndCloses() {
        startHome("13800000602");
        row(list, 1).findViewById(R.id.home_attendance).performClick();
        // The home tab is the first fragment MainActivity holds; the dialog is looked up in its
        // child fragment manager by its class name as tag.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        TestSupport.waitUntil("sign-in dialog", () -> home.getChildFragmentManager().findFragmentByTag(SignInDialog.class.getName()) != null);
        SignInDialog dialog = (SignInDialog) home.getChildFragmentManager().findFragmentByTag(SignInDialog.class.getName());
        ImageView image = dialog.getDialog().findViewById(R.id.attendance_image);
        TestSupport.waitUntil("check-in image", () -> image.getDrawable() != null);
        // the answer shows whole, at the layout's 300dp
        assertEquals(Math.round(300 * main.getResources().getDisplayMetrics().density), image.getWidth());
        dialog.getDialog().findViewById(R.id.attendance_close).performClick();
        // Closing removes the fragment, so its tag no longer resolves.
        TestSupport.waitUntil("dialog closed", () -> home.getChildFragmentManager().findFragmentByTag(SignInDialog.class.getName()) == null);

        // checked in already today: the same dialog shows the image of that answer
        row(list, 1).findViewById(R.id.home_attendance).performClick();
        // The very same dialog instance must be added and showing again, not a new one.
        TestSupport.waitUntil("sign-in dialog again", () -> dialog.isAdded() && dialog.getDialog().isShowing());
    }

    @Test
    public void recommendedDocumentDownloadsIntoTheDownloadFolderAndCanBeAddedAndReported() {
        startHome("13800000603");
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric runs no bound service by itself: FileDownloader's service is created here and handed to its bind
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        // Binding to this component now yields the service's binder, so FileDownloader's
        // connection succeeds within the test process.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
        row(list, 2).performClick();
        FilePreviewActivity2 preview = open(main, FilePreviewActivity2.class);

        // the storage permissions are asked for first; the download starts once they are granted
        ShadowActivity.PermissionsRequest asked = shadowOf(preview).getLastRequestedPermission();
        // Both storage permissions are requested in one call, read before write.
        assertEquals("[android.permission.READ_EXTERNAL_STORAGE, android.permission.WRITE_EXTERNAL_STORAGE]", Arrays.toString(asked.requestedPermissions));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Robolectric delivers no permission result by itself, so it is passed in by hand with
        // both granted, and the download only starts then.
        preview.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        SuperFileView2 fileView = preview.findViewById(R.id.file_view);
        TestSupport.waitUntil("downloaded document", () -> fileView.getChildCount() > 0);
        // The file view's first child shows text that begins with the downloaded file's name, and
        // that file must exist with content in the download folder.
        assertTrue(((TextView) fileView.getChildAt(0)).getText().toString().startsWith("109.pdf"));
        assertTrue(new File(FileUtils.getDownloadDir(), "109.pdf").length() > 0);

        preview.findViewById(R.id.file_add_print).performClick();
        // Each action answers with a toast, and the wait polls until the expected text is the
        // latest one.
        TestSupport.waitUntil("added", () -> "已加入打印列表".equals(ShadowToast.getTextOfLatestToast()));
        preview.findViewById(R.id.file_report).performClick();
        TestSupport.waitUntil("reported", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        preview.findViewById(R.id.file_report).performClick();
        // A second report of the same file must get a different toast from the first.
        TestSupport.waitUntil("reported twice", () -> "您已经举报过该文件".equals(ShadowToast.getTextOfLatestToast()));
    }
}
