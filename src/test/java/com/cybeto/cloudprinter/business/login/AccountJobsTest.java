/*
 * Robolectric tests for the account screens: two-step sign-up, login, forgot password, and the
 * double back press that exits MainActivity. Most flows start from MainActivity, so the redirect
 * of a user without a session to LoginActivity is exercised too. The app's own ApiService is also
 * called directly: to register users before a screen is driven, and afterwards to check on the
 * server what the screens did. SMS codes are read back from the test server by phone number.
 * Toasts are read through ShadowToast. Server answers arrive asynchronously and need waitUntil,
 * while countdowns advance only when the main looper is idled for a duration. Each test uses its
 * own phone number because registered users stay on the server for the whole run.
 */
package com.cybeto.cloudprinter.business.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.WebViewActivity;
import com.cybeto.cloudprinter.network.ApiService;
import com.cybeto.cloudprinter.network.NetworkClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.cybeto.cloudprinter.TestSupport.click;
import static com.cybeto.cloudprinter.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up, log in, forgot password and the double back press, from the app's start (MainActivity sends a user without a session to LoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Taken from the NetworkClient singleton the screens also use, so clearCookies on that client
     * affects these direct calls and the screens alike.
     */
    private ApiService api;

    @Before
    public void setUp() {
        TestSupport.server();
        // Fetched after the server is started, for each test.
        api = NetworkClient.getInstance().getApiService();
    }

    @Test
    public void signUpChecksTheSmsCodeAndSavesTheUser() {
        String tel = "13550050001";
        LoginActivity login = loginScreen();
        click(login, R.id.login_register);
        SignUpActivity signUp = open(login, SignUpActivity.class);

        TextView terms = signUp.findViewById(R.id.signup_agree_text);
        Spanned text = (Spanned) terms.getText();
        // Takes the first ClickableSpan; the text from its start to the end must be the terms
        // title, so the link covers the tail of the sentence.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(link), text.length()).toString());
        // Calling onClick directly must start WebViewActivity with the terms page title in its
        // extra.
        link.onClick(terms);
        assertEquals("用户同意条款", TestSupport.started(signUp, WebViewActivity.class).getStringExtra("WebViewActivityTitle"));

        ((EditText) signUp.findViewById(R.id.signup_phone)).setText(tel);
        Button getCode = signUp.findViewById(R.id.signup_getcode);
        click(signUp, R.id.signup_getcode);
        // While counting down, the label ends in " S" and the button cannot be clicked.
        TestSupport.waitUntil("countdown", () -> getCode.getText().toString().endsWith(" S"));
        assertFalse(getCode.isClickable());
        // 61 seconds of looper time run the countdown out, which restores the label and makes the
        // button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        ((EditText) signUp.findViewById(R.id.signup_code)).setText(TestSupport.server().smsCode(tel));
        ((CheckBox) signUp.findViewById(R.id.signup_agree)).setChecked(true);
        click(signUp, R.id.signup_next);
        // started returns the step-2 intent without launching it. The test builds SignUpActivity2
        // from that intent itself, so it can drive it through a controller and hand the result
        // back to step 1.
        Intent step2 = TestSupport.started(signUp, SignUpActivity2.class);
        ActivityController<SignUpActivity2> controller = Robolectric.buildActivity(SignUpActivity2.class, step2).setup();
        SignUpActivity2 signUp2 = controller.get();
        ((EditText) signUp2.findViewById(R.id.signup_pwd)).setText("secret1");
        ((EditText) signUp2.findViewById(R.id.signup_pwd2)).setText("secret1");
        click(signUp2, R.id.signup_next);
        TestSupport.waitUntil("registered", signUp2::isFinishing);
        // Step 2 is torn down before its result reaches step 1, as it would be after finishing.
        controller.pause().stop().destroy();
        // Even a RESULT_CANCELED result with no data leaves step 1 finishing, as the assertion
        // below requires.
        shadowOf(signUp).receiveResult(step2, Activity.RESULT_CANCELED, null);

        assertTrue(signUp.isFinishing());
        assertEquals(tel, UserSession.getTel());
        // The saved name hides the middle four digits: 13550050001 becomes 135****0001.
        assertEquals("135****0001", UserSession.getName());
        // The password chosen in step 2 logs in on the server with status "1".
        assertEquals("1", api.login(tel, "secret1").blockingFirst().getStatus());
    }

    @Test
    public void signUpAndForgotPasswordCheckTheirFields() {
        String tel = "13550050002";
        LoginActivity login = loginScreen();
        click(login, R.id.login_register);
        SignUpActivity signUp = open(login, SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.signup_phone)).setText(tel);
        click(signUp, R.id.signup_next);
        // Sign-up checks in this order: code present, terms ticked, then the code against the
        // server. "000000" only reaches the server once a code has been sent and the box is
        // ticked.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        EditText code = signUp.findViewById(R.id.signup_code);
        code.setText("000000");
        click(signUp, R.id.signup_next);
        assertEquals("你还没有同意服务条款", ShadowToast.getTextOfLatestToast());
        click(signUp, R.id.signup_getcode);
        // Waits until the server has recorded a code for this number.
        TestSupport.waitUntil("code sent", () -> TestSupport.server().smsCode(tel) != null);
        ((CheckBox) signUp.findViewById(R.id.signup_agree)).setChecked(true);
        click(signUp, R.id.signup_next);
        TestSupport.waitUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        code.setText(TestSupport.server().smsCode(tel));
        click(signUp, R.id.signup_next);
        SignUpActivity2 signUp2 = open(signUp, SignUpActivity2.class);
        ((EditText) signUp2.findViewById(R.id.signup_pwd)).setText("secret1");
        ((EditText) signUp2.findViewById(R.id.signup_pwd2)).setText("secret2");
        click(signUp2, R.id.signup_next);
        // Mismatched passwords only toast; step 2 stays open.
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp2.isFinishing());

        // LoginActivity is still alive under the sign-up screens, so its forget link can be tapped
        // directly.
        click(login, R.id.login_forget);
        ForgetPwdActivity forget = open(login, ForgetPwdActivity.class);
        ((EditText) forget.findViewById(R.id.forget_phone)).setText(tel);
        click(forget, R.id.forget_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.forget_code)).setText("123456");
        click(forget, R.id.forget_next);
        // Forgot password checks the code first, then the new password.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInFormatsThePhoneAndSavesTheSession() {
        String tel = "13550050003";
        // The user exists on the server before the login screen opens.
        registered(tel, "secret1");
        LoginActivity login = loginScreen();
        Button button = login.findViewById(R.id.login_bt);
        // not yet enabled: a light shape that stands out from the page
        assertNotEquals(login.getResources().getColor(R.color.bg_main), ((ColorDrawable) button.getBackground()).getColor());
        EditText phone = login.findViewById(R.id.login_phone);
        // Appending one character at a time runs the phone field's text watcher on every
        // keystroke, which groups the digits 3-4-4.
        for (char c : tel.toCharArray()) {
            phone.getText().append(c);
        }
        assertEquals("135 5005 0003", phone.getText().toString());
        // A phone number alone gives a light grey fill; with a password too, the fill turns dark
        // grey and the text white.
        assertEquals(0xfff5f5f5, ((ColorDrawable) button.getBackground()).getColor());
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret1");
        assertEquals(0xff555555, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(0xffffffff, button.getCurrentTextColor());

        click(login, R.id.login_bt);
        // Success starts MainActivity and finishes the login screen.
        TestSupport.started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(tel, UserSession.getTel());
        assertFalse(UserSession.getToken().isEmpty());
        // the token header alone keeps the session
        NetworkClient.getInstance().clearCookies();
        assertEquals("1", NetworkClient.getInstance().getApiService().getUserInfo(tel).blockingFirst().getStatus());
    }

    @Test
    public void logInChecksPhoneAndPassword() {
        String tel = "13550050004";
        registered(tel, "secret1");
        LoginActivity login = loginScreen();
        EditText phone = login.findViewById(R.id.login_phone);
        EditText pwd = login.findViewById(R.id.login_pwd);
        // Login checks in this order: empty phone, too-short phone ("135 5005", seven digits),
        // empty password, then a wrong password rejected by the server.
        click(login, R.id.login_bt);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("135 5005");
        click(login, R.id.login_bt);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText(tel);
        click(login, R.id.login_bt);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("secret2");
        click(login, R.id.login_bt);
        TestSupport.waitUntil("wrong password", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A failed login stores no token.
        assertTrue(UserSession.getToken().isEmpty());
    }

    @Test
    public void forgotPasswordSetsANewPassword() {
        String tel = "13550050005";
        registered(tel, "secret1");
        LoginActivity login = loginScreen();
        click(login, R.id.login_forget);
        ForgetPwdActivity forget = open(login, ForgetPwdActivity.class);
        ((EditText) forget.findViewById(R.id.forget_phone)).setText(tel);
        Button getCode = forget.findViewById(R.id.forget_getcode);
        click(forget, R.id.forget_getcode);
        TestSupport.waitUntil("countdown", () -> getCode.getText().toString().endsWith(" S"));
        ((EditText) forget.findViewById(R.id.forget_code)).setText(TestSupport.server().smsCode(tel));
        ((EditText) forget.findViewById(R.id.forget_pwd)).setText("secret2");
        click(forget, R.id.forget_next);
        TestSupport.waitUntil("password set", forget::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // After the reset the server rejects the old password with "密码错误".
        assertEquals("密码错误", api.login(tel, "secret1").blockingFirst().getInfo());
        ((EditText) login.findViewById(R.id.login_phone)).setText(tel);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("secret2");
        click(login, R.id.login_bt);
        TestSupport.started(login, MainActivity.class);
    }

    @Test
    public void backTwiceOnTheMainScreenExits() {
        // A session is saved before MainActivity starts, so it stays on the main screen instead of
        // redirecting.
        TestSupport.logIn("13550050006", "secret1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        // The first back press only warns; the second one finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The app's start without a session: MainActivity's first request answers "-1" and LoginActivity opens. */
    private LoginActivity loginScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // open returns the LoginActivity instance that MainActivity started.
        return open(main, LoginActivity.class);
    }

    /** A user signed up on the server; the session cookie that sign-up sets is dropped again. */
    private void registered(String tel, String password) {
        // Registers through the same steps the sign-up screens take: send a code, check it, then
        // register with an empty third argument.
        api.sendSmsCode(tel).blockingFirst();
        api.checkSmsCode(tel, TestSupport.server().smsCode(tel)).blockingFirst();
        api.registerUser(tel, password, "").blockingFirst();
        // Dropping the sign-up cookie means the next screen starts without a session.
        NetworkClient.getInstance().clearCookies();
    }
}
