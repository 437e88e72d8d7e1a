/*
 * Robolectric tests that drive the app from its home screen through picture upload, ID-card
 * cropping and joining, the print list's pricing and options, paying in points and scanning a
 * terminal's QR code. Each test logs a fresh phone number in through TestSupport, then startHome
 * builds MainActivity, and helper methods either tap tiles and answer pickers as those screens
 * would or call the ApiService directly. The ApiService calls seed uploads and read back order
 * files by status. Started intents are read from Robolectric's queue, so helpers drain or peek
 * that queue in order before each check. Price assertions follow the rates in the description
 * line: 0.5 points a single-sided sheet, 0.8 a double-sided one and 2 a picture.
 */
package com.cybeto.cloudprinter.business.print;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.ScanActivity;
import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.base.FilePreviewActivity;
import com.cybeto.cloudprinter.base.ImageActivity;
import com.cybeto.cloudprinter.base.LoadingDialog;
import com.cybeto.cloudprinter.base.WebViewActivity;
import com.cybeto.cloudprinter.business.home.IDCardUploadActivity;
import com.cybeto.cloudprinter.business.order.ResultActivity;
import com.cybeto.cloudprinter.business.profile.RechargeActivity;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.network.ApiService;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.widget.bottombar.BottomBar;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import me.drakeet.multitype.MultiTypeAdapter;

import static com.cybeto.cloudprinter.TestSupport.click;
import static com.cybeto.cloudprinter.TestSupport.open;
import static com.cybeto.cloudprinter.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture, ID-card and list printing, paying in points, and the QR scan at a terminal, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    /**
     * Phone number of the user logged in by startHome; the upload and order helpers send it with
     * every API call.
     */
    private String tel;
    /**
     * Home activity of the running test, set by startHome; tiles, the print list and picker
     * answers all start from it.
     */
    private MainActivity main;

    /**
     * Runs before each test so the server object that TestSupport provides is in place before any
     * login or API call.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Logs the user in, opens the home screen and waits until its list has at least three rows, so
     * that the tile row at position 1 exists.
     */
    private UserModel startHome(String tel) {
        this.tel = tel;
        UserModel user = TestSupport.logIn(tel, "secret1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycler_view);
        TestSupport.waitUntil("home", () -> home.getAdapter() != null && home.getAdapter().getItemCount() >= 3);
        // Empties the queue of started activities so that later started and answer checks see only
        // intents caused by the test's own taps.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the runtime-permission request
        }
        return user;
    }

    /**
     * Clicks a tile inside the second row of the home list; ids such as R.id.home_picPrinter are
     * looked up inside that row.
     */
    private void tile(int id) {
        row(main.findViewById(R.id.recycler_view), 1).findViewById(id).performClick();
    }

    /** Answers the screen (picker or cropper) that the activity started last, as that screen would; returns its intent. */
    static Intent answer(Activity activity, Intent data) {
        // Idling first lets posted work run, so the picker or cropper intent is already queued;
        // the loop then keeps only the newest one, and the reply goes to that request.
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        shadowOf(activity).receiveResult(last, Activity.RESULT_OK, data);
        return last;
    }

    /**
     * Wraps a local file as a picker result whose data is a file URI; the file need not exist, as
     * the unreadable-file case shows.
     */
    static Intent picked(File file) {
        return new Intent().setData(Uri.fromFile(file));
    }

    /** A 480x302 PNG, as a camera or the cropper leaves it. */
    static File picture(File file) throws IOException {
        // Creates missing folders such as Pictures under external storage so that ImageIO can
        // write.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(480, 302, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x4682B4);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Same singleton client the app uses, so calls made here reach the same server as the screens.
     */
    private static ApiService api() {
        return NetworkClient.getInstance().getApiService();
    }

    /** Puts a file on the print list, as an earlier upload did; a PDF when pages > 0. */
    private void upload(File file, int pages) throws IOException {
        if (pages > 0) {
            Files.write(file.toPath(), ("%PDF-1.4\n" + String.join("", Collections.nCopies(pages, "<< /Type /Page >>\n"))).getBytes());
        }
        // blockingFirst waits for the server's reply, so the file is on the list before the screen
        // is opened.
        api().uploadFile("https://upload.example/android/upload", file.getName(), tel, FileUtils.createFilePart(file.getPath())).blockingFirst();
    }

    /**
     * Joins the files of every order the user has in the given status; the tests find uploads
     * under "2", a paid order under "3" and a terminal-printed one under "1".
     */
    private List<OrderModel.FilesBean> files(String status) {
        List<OrderModel.FilesBean> files = new ArrayList<>();
        for (OrderModel order : api().getOrders(tel, status).blockingFirst().getResult()) {
            files.addAll(order.getFiles());
        }
        return files;
    }

    /**
     * Waits for exactly the given row count, so a list that is still loading or has extra rows
     * fails the wait.
     */
    private FilePrintActivity openPrintList(int rows) {
        main.findViewById(R.id.home_to_print).performClick();
        FilePrintActivity print = open(main, FilePrintActivity.class);
        RecyclerView list = print.findViewById(R.id.recycler_view);
        TestSupport.waitUntil("print list", () -> list.getAdapter().getItemCount() == rows);
        return print;
    }

    /**
     * Reads a TextView's current text; used for prices and result lines.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** ButterKnife takes the next tap only after the main looper has run. */
    private static void pick(int option) {
        // Picks the given index in the latest option dialog, as the print-list rows and their
        // dialogs expect.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturePrintUploadsThePickedFileOrThePictureSharedByTheAppAndOpensThePrintList() throws IOException {
        // The first tap is answered through the system picker, so its action is checked as
        // ACTION_GET_CONTENT.
        startHome("13800000711");
        tile(R.id.home_picPrinter);
        File photo = picture(new File(Environment.getExternalStorageDirectory(), "Pictures/photo.png"));
        assertEquals(Intent.ACTION_GET_CONTENT, answer(main, picked(photo)).getAction());
        TestSupport.started(main, FilePrintActivity.class);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // a picture behind the app's own provider (the camera's) goes through the bitmap upload
        tile(R.id.home_picPrinter);
        // A file in the app's external pictures folder, handed over as a content URI from the
        // app's own FileProvider authority.
        File shot = picture(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "shot.png"));
        answer(main, new Intent().setData(FileProvider.getUriForFile(main, "com.cybeto.cloudprinter.fileprovider", shot)));
        TestSupport.started(main, FilePrintActivity.class);
        // Both uploads are pending under "2" in upload order; only the provider picture is flagged
        // as a photo.
        List<OrderModel.FilesBean> files = files("2");
        assertEquals(2, files.size());
        assertEquals("photo.png", files.get(0).getName());
        assertEquals("shot.png", files.get(1).getName());
        assertEquals("1", files.get(1).getIs_photo());

        // an upload the server refuses (an empty file): its message, the loading dialog closed
        tile(R.id.home_picPrinter);
        File empty = new File(Environment.getExternalStorageDirectory(), "Pictures/empty.png");
        // Creates a zero-length file that the server refuses.
        new FileOutputStream(empty).close();
        answer(main, picked(empty));
        TestSupport.waitUntil("refusal", () -> "(empty.png):请选择要上传的文件".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog fragment must be gone after the refusal, or it would stay over the
        // home screen.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getName()));

        // a picked file that cannot be read is refused the same way
        tile(R.id.home_picPrinter);
        // The file is never created, so the picker answer points at nothing readable.
        answer(main, picked(new File(Environment.getExternalStorageDirectory(), "Pictures/gone.png")));
        TestSupport.waitUntil("refusal", () -> "(gone.png):请选择要上传的文件".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getName()));
    }

    /** Taps a side of the card, picks a picture and gives back the cropper's output as uCrop would. */
    private static void pickAndCrop(IDCardUploadActivity card, int side, String name) throws IOException {
        // Picks first; the cropper is started only after the picked result arrives, so its intent
        // is read afterwards.
        click(card, side);
        answer(card, picked(picture(new File(Environment.getExternalStorageDirectory(), "Pictures/" + name))));
        // Runs the posted start of the cropper so its intent is in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        // Peeks without consuming, so answer below still finds the crop intent as the last one
        // started and replies to it.
        Intent crop = shadowOf(card).peekNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes a real picture at the output path the crop intent names and returns that URI, as
        // uCrop's own result would.
        answer(card, picked(picture(new File(output.getPath()))).putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /**
     * Native graphics mode gives real bitmaps, which joining two card sides on one page draws on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void idCardPrintJoinsBothCroppedSidesOnOnePageAndAMissingSideIsToldFirst() throws IOException {
        startHome("13800000712");
        tile(R.id.home_identityPrint);
        IDCardUploadActivity card = open(main, IDCardUploadActivity.class);
        // Neither side picked yet, so Next only shows the warning toast.
        click(card, R.id.identity_next);
        assertEquals("请先选择身份证的正/反面", ShadowToast.getTextOfLatestToast());

        pickAndCrop(card, R.id.identity_front_layout, "front.png");
        // a front narrower than one 240 px card unit still gets a page
        ImageIO.write(new BufferedImage(200, 126, BufferedImage.TYPE_INT_RGB), "png", new File(card.getCacheDir(), "ucrop_front.png"));
        // The front placeholder is hidden once a cropped front is shown.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.identity_front).getVisibility());
        // Clears the earlier identical toast, so the next check proves that a new warning came
        // while the back is still missing.
        ShadowToast.reset();
        click(card, R.id.identity_next);
        assertEquals("请先选择身份证的正/反面", ShadowToast.getTextOfLatestToast());

        pickAndCrop(card, R.id.identity_reverse_layout, "back.png");
        assertEquals(View.INVISIBLE, card.findViewById(R.id.identity_reverse).getVisibility());
        // With both sides present, Next uploads one joined image and opens the print list.
        click(card, R.id.identity_next);
        TestSupport.started(card, FilePrintActivity.class);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Two cropped sides yield a single pending file named with the idCard_ prefix and flagged
        // as a photo.
        List<OrderModel.FilesBean> files = files("2");
        assertEquals(1, files.size());
        assertTrue(files.get(0).getName().startsWith("idCard_"));
        assertEquals("1", files.get(0).getIs_photo());
    }

    @Test
    public void printListPricesTheFilesSavesTheirOptionsRemovesOneAndPaysInPoints() throws IOException {
        startHome("13800000713");
        // A 3-page PDF and a picture make the two rows of the print list.
        upload(new File(main.getCacheDir(), "notes.pdf"), 3);
        upload(picture(new File(main.getCacheDir(), "photo.png")), 0);
        FilePrintActivity print = openPrintList(2);
        RecyclerView list = print.findViewById(R.id.recycler_view);
        assertEquals("单面：0.5积分    双面：0.8积分    图片：2积分", text(print, R.id.pendingprint_des));
        assertEquals("合计：3.5积分", text(print, R.id.pendingprint_price));    // 3 pages x 0.5 + a picture 2
        // 2 pages a sheet: the third page takes a sheet of its own; then back to 1
        ((View) row(list, 0).findViewById(R.id.pagespersheet).getParent()).performClick();
        pick(1);
        TestSupport.waitUntil("2 a sheet", () -> "合计：3.0积分".equals(text(print, R.id.pendingprint_price)));
        // The PDF row alone at 2 pages a sheet: 3 pages take 2 sheets, 2 x 0.5 = 1.0.
        assertEquals("1.0积分", ((TextView) row(list, 0).findViewById(R.id.price)).getText().toString());
        ((View) row(list, 0).findViewById(R.id.pagespersheet).getParent()).performClick();
        pick(0);
        TestSupport.waitUntil("1 a sheet", () -> "合计：3.5积分".equals(text(print, R.id.pendingprint_price)));

        ((View) row(list, 0).findViewById(R.id.quantity).getParent()).performClick();
        // Index 1 in the copies dialog gives 2 copies: 3 x 0.5 x 2 + 2 = 5.0, and the server keeps
        // quantity "2".
        pick(1);
        TestSupport.waitUntil("copies saved", () -> "合计：5.0积分".equals(text(print, R.id.pendingprint_price)));
        assertEquals("2", files("2").get(0).getQuantity());
        // Choosing double-sided is saved to the server as isdouble_side "1".
        row(list, 0).findViewById(R.id.sideTap_b).performClick();
        TestSupport.waitUntil("side saved", () -> "1".equals(files("2").get(0).getIsdouble_side()));
        assertEquals("合计：5.2积分", text(print, R.id.pendingprint_price));    // 4 sides x 2 x 0.8 / 2 + 2
        ((View) row(list, 0).findViewById(R.id.pagespersheet).getParent()).performClick();
        // Index 2 in the pages-a-sheet dialog is refused with a toast because it exceeds the
        // document's 3 pages.
        pick(2);
        assertEquals("缩印数不能大于总页数", ShadowToast.getTextOfLatestToast());
        ((View) row(list, 0).findViewById(R.id.type).getParent()).performClick();
        assertEquals("目前仅支持黑白打印", ShadowToast.getTextOfLatestToast());

        // A PDF row previews in FilePreviewActivity, a picture row in ImageActivity.
        row(list, 0).findViewById(R.id.preview).performClick();
        assertEquals(FilePreviewActivity.class.getName(), shadowOf(print).getNextStartedActivity().getComponent().getClassName());
        row(list, 1).findViewById(R.id.preview).performClick();
        assertEquals(ImageActivity.class.getName(), shadowOf(print).getNextStartedActivity().getComponent().getClassName());
        // the row rebound to a file without a display URL previews nothing
        ((OrderModel.FilesBean) ((MultiTypeAdapter) list.getAdapter()).getItems().get(1)).setDis_url("");
        // Rebinding makes the row read the emptied display URL.
        list.getAdapter().notifyDataSetChanged();
        row(list, 1).findViewById(R.id.preview).performClick();
        assertNull(shadowOf(print).getNextStartedActivity());
        // Deleting the picture removes its 2 points: 5.2 - 2 = 3.2, with one pending file left on
        // the server.
        row(list, 1).findViewById(R.id.delete).performClick();
        TestSupport.waitUntil("deleted", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("合计：3.2积分", text(print, R.id.pendingprint_price));
        assertEquals(1, files("2").size());

        // Confirming pays in points and opens the result screen for the paid order, now under
        // status "3".
        print.findViewById(R.id.pendingprint_confirm).performClick();
        ResultActivity result = open(print, ResultActivity.class);
        OrderModel order = api().getOrders(tel, "3").blockingFirst().getResult().get(0);
        assertEquals("3.2积分", text(result, R.id.payResult_points));
        assertEquals("取件编号：" + order.getNumber(), text(result, R.id.payResult_number));
        assertTrue(text(result, R.id.payResult_place).startsWith("取件地点："));
        // A new user's 10 points less 3.2 leaves 6.8.
        assertEquals("6.8", api().getUserInfo(tel).blockingFirst().getResult().getUser_score());
        result.findViewById(R.id.payResult_scan).performClick();
        ScanActivity scan = open(result, ScanActivity.class);    // no camera permission yet: it is asked for
        assertFalse(scan.isFinishing());
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tooFewPointsLeadToRecharge() throws IOException, InterruptedException {
        startHome("13800000714");
        // At 0.5 a page, 30 pages cost 15.0.
        upload(new File(main.getCacheDir(), "thesis.pdf"), 30);    // 15 points, a new user has 10
        upload(new File(main.getCacheDir(), "a.pdf"), 1);
        upload(new File(main.getCacheDir(), "b.pdf"), 1);
        FilePrintActivity print = openPrintList(3);
        // two deletes at once, the first answered before the second: each takes its own file
        RecyclerView list = print.findViewById(R.id.recycler_view);
        row(list, 1).findViewById(R.id.delete).performClick();
        Thread.sleep(500);
        row(list, 2).findViewById(R.id.delete).performClick();
        // Waits for both the server and the list, so each delete must have removed its own file.
        TestSupport.waitUntil("deleted", () -> files("2").size() == 1 && list.getAdapter().getItemCount() == 1);
        assertEquals("合计：15.0积分", text(print, R.id.pendingprint_price));
        // 15.0 points exceed the user's balance, so confirming opens recharge with a toast instead
        // of paying.
        print.findViewById(R.id.pendingprint_confirm).performClick();
        TestSupport.started(print, RechargeActivity.class);
        assertEquals("积分不足，请先充值", ShadowToast.getTextOfLatestToast());
        // The refused payment leaves the remaining file pending.
        assertEquals(1, files("2").size());
    }

    @Test
    public void thePendingListAfterARotationIsShownOnce() {
        TestSupport.logIn("13800000716", "secret1");
        // recreate stands for the rotation; one fragment afterwards means the pending list is not
        // added a second time.
        assertEquals(1, Robolectric.buildActivity(PendingPrintActivity.class).setup().recreate().get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void scanningATerminalOpensItsPageForTheUserWhichPrintsTheSubmittedOrders() throws Exception {
        // Granting the camera beforehand lets ScanActivity open its camera instead of asking,
        // unlike the result-screen case above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserModel user = startHome("13800000715");
        upload(new File(main.getCacheDir(), "notes.pdf"), 2);
        // Pays the one pending order from the account, so it waits under status "3" for the
        // terminal.
        api().submitOrder(api().getOrders(tel, "2").blockingFirst().getResult().get(0).getId(), "accountpay", tel).blockingFirst();

        BottomBar bar = main.findViewById(R.id.bottomBar);
        bar.getTab(1).performClick();
        ScanActivity scan = open(main, ScanActivity.class);
        // The scan tab opens a separate screen and the bar stays on the first tab.
        assertEquals(0, bar.getCurrentPosition());

        // the decoder reads the terminal's code
        QRCodeView zbar = scan.findViewById(R.id.scan_zbarview);
        // Reaches the view's private delegate so decoded text can be fed in without a camera
        // frame.
        java.lang.reflect.Field delegate = QRCodeView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        // The terminal code points at the test server, so the page the web view would load can be
        // fetched below.
        String code = TestSupport.server().url() + "/terminal?apm=1";
        ((QRCodeView.Delegate) delegate.get(zbar)).onScanQRCodeSuccess("http://other.example/page?a=1");
        assertEquals("请扫描打印机上的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
        ((QRCodeView.Delegate) delegate.get(zbar)).onScanQRCodeSuccess(code);
        assertTrue(shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        WebViewActivity web = open(scan, WebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The scanned URL is loaded with the user's id appended as user_id.
        assertEquals(code + "&user_id=" + user.getId(), url);

        // the page the web view loads (no network under Robolectric): the terminal prints the order
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("打印完成"));
        }
        // The printed order moves from "3" to "1".
        assertEquals(1, files("1").size());
        assertEquals(0, files("3").size());
    }
}
