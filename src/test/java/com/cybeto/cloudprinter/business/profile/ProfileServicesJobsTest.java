/*
 * Robolectric tests that open each profile service screen as a logged-in user and check what it
 * shows and what it sends out: a WeChat pay request, an Alipay answer, a sorted list of terminals
 * and a dial intent. setUp logs in a separate user for each test. openFromProfile and the home
 * tile are the two ways in. setLocation plants the GPS fix that the nearby screen reads, and
 * serverPoints asks the server itself, so a failed payment is seen to leave the balance unchanged.
 */
package com.cybeto.cloudprinter.business.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.network.NetworkClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile services: recharge (presets, points, WeChat and Alipay, which answer unpaid here), nearby terminals and
 * contact us, reached from the profile tab's rows and the home tile, against the stand-in print service.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileServicesJobsTest {

    /**
     * JUnit fills this with the running test's method name before setUp runs, and setUp turns that
     * name into the user's phone number.
     */
    @Rule
    public final TestName test = new TestName();
    /**
     * This is "1389" plus seven digits. A name whose hash is 123456789 gives 123456789 % 10000000
     * = 3456789, so the number is 13893456789, and %07d pads a smaller remainder with leading
     * zeros.
     */
    private String tel;

    @Before
    public void setUp() {
        TestSupport.server();
        // one user a test: the stand-in keeps its state for the whole run
        tel = "1389" + String.format("%07d", Math.abs(test.getMethodName().hashCode()) % 10000000);
        TestSupport.logIn(tel, "secret1");
    }

    /** MainActivity, the profile tab, then a tap on one of its rows; returns the screen it starts. */
    private static <T extends Activity> T openFromProfile(int row, Class<T> screen) {
        // Child 2 of the bottom bar is the profile tab. The row is looked up only once waitUntil
        // sees it, because the tab's content appears after the click.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((LinearLayout) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        TestSupport.waitUntil("profile tab", () -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        return TestSupport.open(main, screen);
    }

    /**
     * Reads the points from the user record on the server, not from the screen, and blockingFirst
     * holds the test until the first reply arrives.
     */
    private String serverPoints() {
        return NetworkClient.getInstance().getApiService().getUserInfo(tel).blockingFirst().getResult().getUser_score();
    }

    @Test
    public void rechargeShowsPresetsAndPointsAndPaysByWechatOrAlipayUnpaid() {
        RechargeActivity recharge = openFromProfile(R.id.profile_recharge, RechargeActivity.class);
        RadioButton preset = recharge.findViewById(R.id.recharge_radio2_b);
        // Each preset shows its amount and its points on two lines. Waiting on one label means the
        // presets have loaded before the next label is read without a wait.
        TestSupport.waitUntil("presets", () -> preset.getText().toString().equals("100.0元\n1150积分"));
        assertEquals("10.0元\n100积分", ((RadioButton) recharge.findViewById(R.id.recharge_radio1_a)).getText().toString());
        TextView points = recharge.findViewById(R.id.recharge_points);
        // The points field must show 10 for this user, and the test ends by checking that the
        // server still holds 10.
        TestSupport.waitUntil("points", () -> points.getText().toString().equals("10"));

        // a preset, then WeChat: the server's order goes to the WeChat SDK as a PayReq; nothing answers it
        ((RadioButton) recharge.findViewById(R.id.recharge_radio1_c)).performClick();
        // The presets sit in two RadioGroups, and checking one in recharge_radio2 has to uncheck
        // the choice in recharge_radio1, which a RadioGroup does only among its own buttons.
        preset.performClick();
        assertFalse(((RadioButton) recharge.findViewById(R.id.recharge_radio1_c)).isChecked());
        recharge.findViewById(R.id.recharge_wxpay).performClick();
        // no WeChat app here: the SDK turns the request down
        TestSupport.waitUntil("wechat pay request", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));

        // a typed amount clears the presets, then Alipay: PayTask answers unpaid, so the failure toast shows
        ((TextView) recharge.findViewById(R.id.recharge_input)).setText("15");
        // -1 is what RadioGroup reports when no button is checked, so typing an amount must have
        // cleared the second group's preset.
        assertEquals(-1, ((RadioGroup) recharge.findViewById(R.id.recharge_radio2)).getCheckedRadioButtonId());
        recharge.findViewById(R.id.recharge_alipay).performClick();
        TestSupport.waitUntil("alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Neither payment went through, so the balance on the server is still 10.
        assertEquals("10", serverPoints());
    }

    @Test
    public void rechargeFromHomeTileWithoutAmountAsksForOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.recycler_view);
        // Row 1 of the home list holds the recharge tile, so the adapter needs at least two rows
        // before that row is read.
        TestSupport.waitUntil("home list", () -> home.getAdapter() != null && home.getAdapter().getItemCount() >= 2);
        TestSupport.row(home, 1).findViewById(R.id.home_recharge).performClick();
        RechargeActivity recharge = TestSupport.open(main, RechargeActivity.class);
        TestSupport.waitUntil("presets", () -> ((RadioButton) recharge.findViewById(R.id.recharge_radio1_a)).getText().toString().startsWith("10.0元"));

        // With no preset chosen and nothing typed, the click stops at a prompt, which is read at
        // once with no wait.
        recharge.findViewById(R.id.recharge_alipay).performClick();
        assertEquals("请先选择金额", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Grants both location permissions and gives the shadow LocationManager a last known GPS fix,
     * so the nearby screen gets a position. Call it before the screen opens.
     */
    private static void setLocation(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Returns the adapter item's toString, which for these rows is the terminal's name and
     * distance on two lines.
     */
    private static String row(ListView list, int i) {
        return String.valueOf(list.getAdapter().getItem(i));
    }

    @Test
    public void nearbyTerminalsListNearestFirstWithDistance() {
        setLocation(39.9925, 116.3105);
        PrinterNearbyActivity nearby = openFromProfile(R.id.profile_location, PrinterNearbyActivity.class);
        ListView list = nearby.findViewById(R.id.nearby_list);
        TestSupport.waitUntil("terminals", () -> list.getAdapter() != null);
        // Three terminals come nearest first, in metres for the two near ones and in kilometres
        // with one decimal for the far one. Both 69 and 70 are allowed, so a rounding difference
        // does not fail the test.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(row(list, 0), row(list, 0).matches("图书馆一楼自助打印机\n(69|70)米"));
        assertTrue(row(list, 1), row(list, 1).matches("第一教学楼自助打印机\n3\\d\\d米"));
        assertTrue(row(list, 2), row(list, 2).matches("学生公寓自助打印机\n1\\.\\d公里"));
        assertFalse(nearby.findViewById(R.id.nearby_empty).isShown());
    }

    @Test
    public void nearbyTerminalsNoneInRange() {
        // This point is far from every terminal, so the adapter is still set but empty, and the
        // empty view shows instead.
        setLocation(31.2304, 121.4737);
        PrinterNearbyActivity nearby = openFromProfile(R.id.profile_location, PrinterNearbyActivity.class);
        ListView list = nearby.findViewById(R.id.nearby_list);
        TestSupport.waitUntil("answer", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(nearby.findViewById(R.id.nearby_empty).isShown());
    }

    @Test
    public void contactUsShowsHowToReachTheService() {
        ContactUsActivity contact = openFromProfile(R.id.profile_contact, ContactUsActivity.class);
        assertEquals("联系我们", contact.getTitle().toString());
        assertEquals("客服电话：400-000-0000", ((TextView) contact.findViewById(R.id.contact_phone)).getText().toString());
        assertEquals("客服邮箱：service@printservice.example", ((TextView) contact.findViewById(R.id.contact_email)).getText().toString());
        // The tap opens the dialler through ACTION_DIAL, which needs no call permission, and
        // getNextStartedActivity returns that intent without launching anything.
        contact.findViewById(R.id.contact_phone).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
