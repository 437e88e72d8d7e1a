/*
 * Robolectric tests for the profile tab of MainActivity and the screens its rows open: personal
 * info with gender, year and nickname, password change, and settings with cache size, version and
 * log out. Each test logs a fresh phone number in through TestSupport, and profileTab opens the
 * third tab and waits for the user's info, keeping the controller so a test can pause and resume
 * the main screen later. Results are checked on screen, in UserPrefs and UserSession, and against
 * the server through the same ApiService the app uses.
 */
package com.cybeto.cloudprinter.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.business.login.LoginActivity;
import com.cybeto.cloudprinter.business.order.OrderActivity;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.network.ApiService;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.cybeto.cloudprinter.util.UserPrefs;
import com.cybeto.cloudprinter.widget.bottombar.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static com.cybeto.cloudprinter.TestSupport.click;
import static com.cybeto.cloudprinter.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab and the screens its rows open: personal info, change password, settings (cache, version, log out). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Same ApiService singleton as the app, used to read back what the screens saved.
     */
    private ApiService api;
    /**
     * Controller of the MainActivity built by profileTab; the password test pauses and resumes it
     * to trigger the main screen's next request.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.server();
        api = NetworkClient.getInstance().getApiService();
    }

    @Test
    public void profileTabShowsTheUserAndOpensEachRow() {
        // The default nickname carries the phone's last four digits, 0011 for 13550050011.
        UserModel user = TestSupport.logIn("13550050011", "secret1");
        MainActivity main = profileTab();
        assertEquals("用户0011", ((TextView) main.findViewById(R.id.profile_nick)).getText().toString());
        assertEquals(user.getUser_score() + "分\n我的积分", ((TextView) main.findViewById(R.id.profile_points)).getText().toString());
        assertEquals("0\n我的订单", ((TextView) main.findViewById(R.id.profile_order)).getText().toString());
        assertEquals("13550050011", value(main, R.id.profile_phone));
        assertTrue(UserPrefs.getValue("head_url").endsWith("/img/avatar_" + user.getId() + ".png"));

        // Each row id is paired by index with the screen it must start in the array below.
        int[] rows = {R.id.profile_recharge, R.id.profile_location, R.id.profile_personal, R.id.profile_pwd,
                R.id.profile_contact, R.id.profile_setting, R.id.profile_order};
        Class<?>[] screens = {RechargeActivity.class, PrinterNearbyActivity.class, ProfileInfoActivity.class, ChangePwdActivity.class,
                ContactUsActivity.class, SettingActivity.class, OrderActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // asSubclass turns the Class<?> into the activity type that started expects.
            TestSupport.started(main, screens[i].asSubclass(Activity.class));
        }
        // Share and phone rows open nothing and only show a toast.
        click(main, R.id.profile_share);
        assertEquals("功能开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        click(main, R.id.profile_phone);
        assertEquals("暂时不提供手机号变更", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileInfoSavesGenderYearAndNickname() {
        TestSupport.logIn("13550050012", "secret1");
        MainActivity main = profileTab();
        click(main, R.id.profile_personal);
        // Builds the info screen from the intent main started, so it gets the same extras as in
        // the app.
        ActivityController<ProfileInfoActivity> info = Robolectric.buildActivity(ProfileInfoActivity.class,
                TestSupport.started(main, ProfileInfoActivity.class)).setup();
        ProfileInfoActivity screen = info.get();
        // The login name shows the first three and last four digits with the rest masked.
        assertEquals("135****0012", value(screen, R.id.profile_loginname));
        assertEquals("用户0012", value(screen, R.id.profile_nickname));
        assertEquals(UserSession.getSchoolId(), value(screen, R.id.profile_school));

        screen.findViewById(R.id.profile_gender).performClick();
        // Item 1 of the gender dialog; the choice is saved to the server and to UserPrefs under
        // "sex".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", value(screen, R.id.profile_gender));
        TestSupport.waitUntil("gender saved", () -> "女".equals(UserPrefs.getValue("sex")));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        screen.findViewById(R.id.profile_year).performClick();
        // The test expects the ninth year item to be the current calendar year, saved as
        // school_time.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        assertEquals(year + "年", value(screen, R.id.profile_year));
        TestSupport.waitUntil("year saved", () -> year.equals(UserPrefs.getValue("school_time")));

        screen.findViewById(R.id.profile_nickname).performClick();
        NicknameActivity nickname = open(screen, NicknameActivity.class);
        EditText input = nickname.findViewById(R.id.nickname_input);
        assertEquals("用户0012", input.getText().toString());
        input.setText("小印");
        nickname.findViewById(R.id.nickname_save).performClick();
        // The nickname screen finishes once the server has accepted the new name.
        TestSupport.waitUntil("nickname saved", nickname::isFinishing);
        // Pausing and resuming makes the info screen show the saved nickname again.
        info.pause().resume();
        assertEquals("小印", value(screen, R.id.profile_nickname));

        // The server keeps all three changes.
        UserModel saved = api.getUserInfo("13550050012").blockingFirst().getResult();
        assertEquals("女", saved.getSex());
        assertEquals(year, saved.getSchool_time());
        assertEquals("小印", saved.getNick_name());
    }

    @Test
    public void changePasswordEndsTheSessionAndTheNextAnswerOpensLogIn() {
        TestSupport.logIn("13550050013", "secret1");
        MainActivity main = profileTab();
        click(main, R.id.profile_pwd);
        ChangePwdActivity change = open(main, ChangePwdActivity.class);
        change.findViewById(R.id.changepwd_getcode).performClick();
        TestSupport.waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.changepwd_code)).setText(TestSupport.server().smsCode("13550050013"));
        ((EditText) change.findViewById(R.id.changepwd_new)).setText("secret2");
        ((EditText) change.findViewById(R.id.changepwd_new2)).setText("secret3");
        change.findViewById(R.id.changepwd_submit).performClick();
        // Different new passwords are refused at once with a toast, before any request.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.changepwd_new2)).setText("secret2");
        change.findViewById(R.id.changepwd_submit).performClick();
        TestSupport.waitUntil("password changed", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The resumed main screen makes a request with the old token; that reply ends the session
        // and opens login with FLAG_ACTIVITY_CLEAR_TASK.
        controller.pause().resume();
        Intent login = TestSupport.started(main, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("token 失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.getToken().isEmpty());
        // Status "1" means the login with the new password succeeded.
        assertEquals("1", api.login("13550050013", "secret2").blockingFirst().getStatus());
    }

    @Test
    public void settingsShowAndClearTheCacheAndTheVersion() throws Exception {
        TestSupport.logIn("13550050014", "secret1");
        MainActivity main = profileTab();
        File cached = new File(main.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes make the cache size non-zero, so the regex demands a leading digit 1
            // to 9 before k.
            out.write(new byte[4096]);
        }
        click(main, R.id.profile_setting);
        SettingActivity setting = open(main, SettingActivity.class);
        assertTrue(value(setting, R.id.setting_clear).matches("[1-9]\\d*k"));
        assertEquals("v1.0", value(setting, R.id.setting_version));
        click(setting, R.id.setting_clear);
        // Clearing shows 0k and deletes the cache file.
        assertEquals("0k", value(setting, R.id.setting_clear));
        assertFalse(cached.exists());
    }

    @Test
    public void logOutClearsTheSessionOnBothSides() {
        TestSupport.logIn("13550050015", "secret1");
        MainActivity main = profileTab();
        click(main, R.id.profile_setting);
        SettingActivity setting = open(main, SettingActivity.class);
        click(setting, R.id.setting_logout);
        Intent login = TestSupport.started(setting, LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Both token and phone number are emptied locally; the server then answers status "-1" for
        // an empty phone number.
        assertTrue(UserSession.getToken().isEmpty());
        assertTrue(UserSession.getTel().isEmpty());
        assertEquals("-1", api.getUserInfo("").blockingFirst().getStatus());
    }

    /** The app's start with a session, then the third tab of the bottom bar, once the user's info has come. */
    private MainActivity profileTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomBar) main.findViewById(R.id.bottomBar)).getTab(2).performClick();
        TestSupport.waitUntil("user info", () -> main.findViewById(R.id.profile_nick) != null
                && ((TextView) main.findViewById(R.id.profile_nick)).getText().length() > 0);
        return main;
    }

    /** The value text of a row (child 1; child 0 is its label). */
    private static String value(Activity activity, int row) {
        return ((TextView) ((ViewGroup) activity.findViewById(row)).getChildAt(1)).getText().toString();
    }
}
