/*
 * Checks the app-wide pieces the screens depend on, mostly by calling them directly rather than
 * through a user journey. These are the Application's setup of EventBus and FileDownloader, the
 * mapping of exceptions to error codes, and how AbstractHttpSubscriber splits answers by status.
 * It also covers the FileUtils path and type helpers, RxUtils image saving, and the countdown.
 * Only the first test starts the server and MainActivity. Any RxJava scheduler hook a test
 * installs is removed after it.
 */
package com.cybeto.cloudprinter;

import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;

import com.cybeto.cloudprinter.business.login.LoginActivity;
import com.cybeto.cloudprinter.event.LogoutEvent;
import com.cybeto.cloudprinter.model.BaseModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.network.ExceptionHandler;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.SdCardObserver;
import com.google.gson.JsonParseException;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLHandshakeException;

import io.reactivex.Flowable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (EventBus index, SDK setup) and the rules the jobs rest on: errors, answer statuses, files, countdown. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @After
    public void tearDown() {
        // The countdown test replaces the computation scheduler with a TestScheduler; without this
        // reset the override would stay for the tests that follow.
        RxJavaPlugins.reset();
    }

    @Test
    public void appStartsWithTheEventBusIndexAndTheSdksSetUp() {
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());
        // EventBus's toString reports how many generated indexes the default bus was built with,
        // so this requires exactly one; the full string is the failure message.
        assertTrue(EventBus.getDefault().toString(), EventBus.getDefault().toString().contains("indexCount=1"));
        // The generated index must carry MainActivity's subscriber methods, so the default bus can
        // find them through the index.
        assertNotNull(new MyEventBusIndex().getSubscriberInfo(MainActivity.class));
        // FileDownloader must hold the very same application context the App exposes, and its
        // implementation must be available.
        assertSame(App.getContext(), FileDownloadHelper.getAppContext());
        assertNotNull(FileDownloader.getImpl());

        // the default bus delivers to MainActivity's indexed subscriber: a logout ends the session
        TestSupport.server();
        TestSupport.logIn("13800000201", "secret1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Posting on the default bus must reach MainActivity: the test expects it to open
        // LoginActivity, toast the token message and clear the stored phone number to the empty
        // string.
        EventBus.getDefault().post(new LogoutEvent());
        TestSupport.started(main, LoginActivity.class);
        assertEquals("token 失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserSession.getTel());
    }

    @Test
    public void exceptionHandlerMapsErrorsToCodes() {
        ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), "bad");
        // A 400 keeps its HTTP code and gets the message Bad Request, while a 502 collapses into
        // code 1003 with an empty message.
        ExceptionHandler.ErrorInfo badRequest = ExceptionHandler.handle(new HttpException(Response.error(400, body)));
        assertEquals(400, badRequest.code);
        assertEquals("Bad Request", badRequest.message);
        ExceptionHandler.ErrorInfo serverError = ExceptionHandler.handle(new HttpException(Response.error(502, body)));
        assertEquals(1003, serverError.code);
        assertEquals("", serverError.message);
        // Parse failures from Gson and org.json share 1001; a refused connection gives 1002, a TLS
        // handshake failure 1005, a timeout 1006, and any other throwable falls back to 1000.
        assertEquals(1001, ExceptionHandler.handle(new JsonParseException("x")).code);
        assertEquals(1001, ExceptionHandler.handle(new JSONException("x")).code);
        assertEquals(1002, ExceptionHandler.handle(new ConnectException("x")).code);
        assertEquals(1005, ExceptionHandler.handle(new SSLHandshakeException("x")).code);
        assertEquals(1006, ExceptionHandler.handle(new SocketTimeoutException("x")).code);
        assertEquals(1000, ExceptionHandler.handle(new IllegalStateException("x")).code);
    }

    @Test
    public void theProvinceListRequestWithoutFormFieldsIsMade() {
        // Only checks that ApiService builds the call; the returned stream is never subscribed, so
        // no request goes out.
        assertNotNull(NetworkClient.getInstance().getApiService().getAllProvinces());
    }

    @Test
    public void answersWithStatusOneGiveTheResultMinusOneLogsOutOthersShowTheirInfo() {
        // Three answers pass through one subscriber in order. Status 1 hands its result to
        // onSuccess, status -1 posts one LogoutEvent, and status 0 only toasts its info. So
        // results holds just "payload" and the last toast is the third answer's info.
        List<String> results = new ArrayList<>();
        LogoutListener listener = new LogoutListener();
        // Registered on the default bus to count LogoutEvents, and unregistered at the end so it
        // receives nothing from later tests.
        EventBus.getDefault().register(listener);
        Flowable.just(answer("1", "成功", "payload"), answer("-1", "登录已失效", null), answer("0", "密码错误", null))
                .subscribe(new AbstractHttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        results.add(result);
                    }
                });
        assertEquals(Arrays.asList("payload"), results);
        assertEquals(1, listener.logouts.size());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // a failed request shows the handler's code
        Flowable.<BaseModel<String>>error(new ConnectException("refused")).subscribe(new AbstractHttpSubscriber<String>() {
        });
        assertEquals("1002", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().unregister(listener);
    }

    public static class LogoutListener {
        final List<LogoutEvent> logouts = new ArrayList<>();

        @Subscribe
        public void onLogout(LogoutEvent event) {
            logouts.add(event);
        }
    }

    /**
     * Builds an answer as the server would send it: a status string, the info text shown to the
     * user, and the result handed on success (null where there is none).
     */
    private static BaseModel<String> answer(String status, String info, String result) {
        BaseModel<String> model = new BaseModel<>();
        model.setStatus(status);
        model.setInfo(info);
        model.setResult(result);
        return model;
    }

    @Test
    public void fileRulesGiveTypeIconNamesAndDocumentPaths() throws Exception {
        // Type matching here is case-sensitive, so .docx is WORD but B.PDF is OTHER, while
        // isDocumentFile below accepts upper-case names.
        assertEquals(FileUtils.TYPE_WORD, FileUtils.getFileType("/a/b.docx"));
        assertEquals(FileUtils.TYPE_PPT, FileUtils.getFileType("b.ppt"));
        assertEquals(FileUtils.TYPE_PDF, FileUtils.getFileType("b.pdf"));
        assertEquals(FileUtils.TYPE_EXCEL, FileUtils.getFileType("b.xlsx"));
        assertEquals(FileUtils.TYPE_OTHER, FileUtils.getFileType("B.PDF"));
        assertEquals(R.mipmap.ic_word, FileUtils.getFileIconRes("b.doc"));
        assertEquals(R.mipmap.ic_ppt, FileUtils.getFileIconRes("b.pptx"));
        // An .xls file gets the PDF icon rather than a spreadsheet one, and a .png gets the
        // picture icon.
        assertEquals(R.mipmap.ic_pdf, FileUtils.getFileIconRes("b.xls"));
        assertEquals(R.mipmap.ic_pic, FileUtils.getFileIconRes("b.png"));
        // The name is everything after the last slash and the extension everything after the last
        // dot, so a.b.pdf keeps its inner dot in the name without extension.
        assertEquals("a.b.pdf", FileUtils.getFileName("/sdcard/x/a.b.pdf"));
        assertEquals("pdf", FileUtils.getFileExtension("a.b.pdf"));
        assertEquals("a.b", FileUtils.getFileNameWithoutExtension("/sdcard/x/a.b.pdf"));
        assertTrue(FileUtils.isDocumentFile("REPORT.DOCX"));
        assertTrue(FileUtils.isDocumentFile("REPORT.PDF"));
        assertTrue(!FileUtils.isDocumentFile("photo.png"));
        assertTrue(FileUtils.isQqPath(FileUtils.getQqRecvDir() + "/a.pdf"));
        assertTrue(FileUtils.isWeChatPath(FileUtils.getWeChatDownloadDir() + "/a.pdf"));

        // With storage mounted, getDownloadDir must give ingeryun/download under external storage
        // and the folder must exist afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File download = new File(FileUtils.getDownloadDir());
        assertTrue(download.isDirectory());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ingeryun/download"), download);

        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "docs");
        new File(root, "sub").mkdirs();
        // Four empty files in two levels; three of them are listed, sub/b.docx among them and with
        // its absolute path, so the search descends into sub-folders.
        for (String name : new String[]{"a.pdf", "sub/b.docx", "c.png", "sub/memo_doc"}) {
            new FileOutputStream(new File(root, name)).close();
        }
        List<String> found = FileUtils.listDocumentPaths(root.getPath());
        assertEquals(3, found.size());
        assertTrue(found.contains(new File(root, "sub/b.docx").getAbsolutePath()));
        // A folder that does not exist gives null, not an empty list.
        assertNull(FileUtils.listDocumentPaths(new File(root, "missing").getPath()));

        // a document created in a folder watched for creations only is scanned at its path
        new SdCardObserver(root.getPath(), FileObserver.CREATE).onEvent(FileObserver.CREATE, "a.pdf");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(root, "a.pdf").getPath()));

        // a picture that cannot be written (its name taken by a folder) is an error, not its Uri
        File picture = new File(root, "p.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        // A folder now occupies pics/p.jpg, so copying p.png there cannot succeed; the stream runs
        // off the main thread, hence the wait, and must end in an IOException without emitting a
        // value.
        new File(Environment.getExternalStorageDirectory(), "pics/p.jpg").mkdirs();
        TestObserver<?> saved = RxUtils.saveImageFromUrl(RuntimeEnvironment.getApplication(), picture.getPath(), "p", "pics").test();
        TestSupport.waitUntil("saved", saved::isTerminated);
        saved.assertNoValues().assertError(IOException.class);
    }

    @Test
    public void countdownEmitsEverySecondDownToZeroThenCompletes() {
        // Time on the computation scheduler now moves only when the test advances it, and the main
        // looper is idled after each advance because the values arrive only once it runs.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // countdown(3) emits 3 at once, then one less each second, and completes after 0. After 1
        // s the values are 3, 2; after 3 s they are 3, 2, 1, 0. A negative start emits only 0 and
        // completes.
        TestSubscriber<Integer> three = RxUtils.countdown(3).test();
        TestSubscriber<Integer> negative = RxUtils.countdown(-5).test();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        three.assertValues(3, 2).assertNotComplete();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        three.assertValues(3, 2, 1, 0).assertComplete();
        negative.assertValues(0).assertComplete();
    }
}
