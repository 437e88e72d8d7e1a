package com.cybeto.cloudprinter.network;

import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.model.BaseModel;
import com.cybeto.cloudprinter.model.UploadModel;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.printservice.PrintServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app's ApiService, as NetworkClient builds it, against the stand-in print service the setting points at. */
@RunWith(RobolectricTestRunner.class)
public class PrintServiceTest {

    private PrintServer server;
    private ApiService api;

    @Before
    public void setUp() {
        server = TestSupport.server();
        api = NetworkClient.getInstance().getApiService();
    }

    @Test
    public void signUpWithSmsCodeThenLogInAndTheSessionIsSent() {
        String tel = "13800000301";
        assertEquals("1", api.sendSmsCode(tel).blockingFirst().getStatus());
        assertEquals("1", api.checkSmsCode(tel, server.smsCode(tel)).blockingFirst().getStatus());
        assertEquals("1", api.registerUser(tel, "secret1", "").blockingFirst().getStatus());
        BaseModel<UserModel> login = api.login(tel, "secret1").blockingFirst();
        assertEquals("1", login.getStatus());
        assertFalse(login.getResult().getToken().isEmpty());
        UserSession.saveTel(tel);
        UserSession.saveUserModel(login.getResult());

        BaseModel<UserModel> info = api.getUserInfo(tel).blockingFirst();
        assertEquals("1", info.getStatus());
        assertEquals(tel, info.getResult().getTel());

        // the cookie alone keeps the session, and so does the token header alone
        assertTrue(NetworkClient.getInstance().getOkHttpClient().cookieJar()
                .loadForRequest(HttpUrl.parse(server.url())).toString().contains(login.getResult().getToken()));
        UserSession.clear();
        assertEquals("1", api.getUserInfo(tel).blockingFirst().getStatus());
        UserSession.saveUserModel(login.getResult());
        NetworkClient.getInstance().clearCookies();
        assertEquals("1", api.getUserInfo(tel).blockingFirst().getStatus());
    }

    @Test
    public void withoutValidSessionTheServiceAsksToLogInAgain() {
        assertEquals("-1", api.getUserInfo("13800000302").blockingFirst().getStatus());
        TestSupport.logIn("13800000303", "secret1");
        assertEquals("-1", api.getUserInfo("13800000302").blockingFirst().getStatus());
    }

    @Test
    public void wrongPasswordAndWrongSmsCodeAreRefusedWithTheirInfo() {
        TestSupport.logIn("13800000304", "secret1");
        BaseModel<UserModel> login = api.login("13800000304", "wrong-pwd").blockingFirst();
        assertFalse(Arrays.asList("1", "-1").contains(login.getStatus()));
        assertEquals("密码错误", login.getInfo());

        String tel = "13800000305";
        api.sendSmsCode(tel).blockingFirst();
        String wrong = server.smsCode(tel).equals("123456") ? "654321" : "123456";
        BaseModel<String> check = api.checkSmsCode(tel, wrong).blockingFirst();
        assertNotEquals("1", check.getStatus());
        assertEquals("验证码错误", check.getInfo());
        assertNotEquals("1", api.registerUser(tel, "secret1", "").blockingFirst().getStatus());
    }

    @Test
    public void uploadsToTheAbsoluteUrlsReachTheStandInAndAreServedBack() throws Exception {
        String tel = "13800000306";
        TestSupport.logIn(tel, "secret1");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        byte[] text = "打印这一页\n".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text);
        }
        for (String url : new String[]{"http://files.example/android/upload", "https://upload.example/android/upload"}) {
            BaseModel<UploadModel> upload = api.uploadFile(url, FileUtils.getFileName(file.getPath()), tel,
                    FileUtils.createFilePart(file.getPath())).blockingFirst();
            assertEquals(upload.getInfo(), "1", upload.getStatus());
            assertEquals("note.txt", upload.getResult().getName());
            String path = upload.getResult().getPath();
            assertTrue(path, path.startsWith(server.url() + "/"));
            try (InputStream in = new URL(path).openStream()) {
                ByteArrayOutputStream served = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) {
                    served.write(b);
                }
                assertArrayEquals(text, served.toByteArray());
            }
        }
    }
}
