/*
 * Robolectric tests for OrderActivity's completed and incomplete tabs, OrderDetailActivity and
 * cancelling through RepealDialog. Before each test a phone number is derived from the test's name
 * and logged in. Orders are then made through ApiService: addFileToPrint, the pending order from
 * getOrders "2", then submitOrder. printAtTerminal asks the server's terminal page to mark
 * submitted orders completed. The screens are opened from the home tile or the profile tab. Rows
 * are read as MultiTypeAdapter items, and the lists are laid out by hand so view holders exist.
 * Assertions compare bound text with the OrderModel fields and with the server's answers after a
 * cancel.
 */
package com.cybeto.cloudprinter.business.order;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.cybeto.cloudprinter.MainActivity;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.TestSupport;
import com.cybeto.cloudprinter.business.print.FilePrintActivity;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.network.ApiService;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.cybeto.cloudprinter.util.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders, order detail and cancelling an order, against the stand-in print service. Orders are made as the app makes them
 * (a library file added to the print list, then submitOrder); the stand-in's terminal page prints submitted ones.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Supplies the running test's method name, from which setUp derives a phone number.
     */
    @Rule
    public final TestName test = new TestName();
    private String TEL;
    private ApiService api;
    private UserModel user;

    @Before
    public void setUp() {
        TestSupport.server();
        api = NetworkClient.getInstance().getApiService();
        // one user a test: the stand-in keeps its state for the whole run
        TEL = "1388" + String.format("%07d", Math.abs(test.getMethodName().hashCode()) % 10000000);
        // logIn returns the UserModel whose id printAtTerminal passes to the terminal page.
        user = TestSupport.logIn(TEL, "secret1");
    }

    /** Adds a library document to the pending order and submits it: an incomplete order (status "3"). */
    private String submitOrder(String fileId) {
        // The document joins the user's pending order (status "2"); index 0 is taken as that
        // order.
        api.addFileToPrint(TEL, fileId).blockingFirst();
        String id = api.getOrders(TEL, "2").blockingFirst().getResult().get(0).getId();
        // Paid with "accountpay"; the returned number is the pickup number the rows show after
        // "取件编号：".
        return api.submitOrder(id, "accountpay", TEL).blockingFirst().getResult().getNumber();
    }

    /** The stand-in's terminal page prints the user's submitted orders: they become completed (status "1"). */
    private void printAtTerminal() throws Exception {
        // Opening and closing the stream is enough to make the request; the page's content is
        // ignored.
        new URL(TestSupport.server().url() + "/terminal?apm=1&user_id=" + user.getId()).openStream().close();
    }

    private OrderActivity openOrdersFromHome() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.recycler_view);
        // The order tile is in home row 1, so at least two rows must be loaded.
        TestSupport.waitUntil("home list", () -> home.getAdapter() != null && home.getAdapter().getItemCount() >= 2);
        TestSupport.row(home, 1).findViewById(R.id.home_order).performClick();
        return TestSupport.open(main, OrderActivity.class);
    }

    private static RecyclerView layOut(RecyclerView list) {
        // An exact 1080×4000 measure and layout make the RecyclerView bind its rows; without it,
        // findViewHolderForAdapterPosition has no holders to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static RecyclerView list(OrderActivity orders, Class<? extends Fragment> tab) {
        // Each tab's fragment is found by its class name, used as its tag.
        return layOut(orders.getSupportFragmentManager().findFragmentByTag(tab.getName()).getView().findViewById(R.id.recycler_view));
    }

    private static List<?> rows(OrderActivity orders, Class<? extends Fragment> tab) {
        // The MultiTypeAdapter's items are the OrderModel objects behind the rows.
        return ((me.drakeet.multitype.MultiTypeAdapter) list(orders, tab).getAdapter()).getItems();
    }

    /** Shows a tab and waits for its rows. */
    private static List<?> showTab(OrderActivity orders, int tab, Class<? extends Fragment> fragment, int count) {
        orders.findViewById(tab).performClick();
        // Waits both for the fragment to be added and for exactly count rows.
        TestSupport.waitUntil("rows", () -> orders.getSupportFragmentManager().findFragmentByTag(fragment.getName()) != null
                && rows(orders, fragment).size() == count);
        return rows(orders, fragment);
    }

    private static View row(OrderActivity orders, Class<? extends Fragment> tab) {
        return list(orders, tab).findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersFromHomeTileListCompletedAndIncompleteTabsAndRefreshOnPull() throws Exception {
        // 101 is submitted and printed, so it is completed; 102 is only submitted, so it stays
        // incomplete.
        String printed = submitOrder("101");
        printAtTerminal();
        String waiting = submitOrder("102");
        OrderActivity orders = openOrdersFromHome();

        OrderModel completed = (OrderModel) showTab(orders, R.id.order_tab_a, CompletedFragment.class, 1).get(0);
        CompletedViewBinder.ViewHolder row = (CompletedViewBinder.ViewHolder) list(orders, CompletedFragment.class).findViewHolderForAdapterPosition(0);
        assertEquals("取件编号：" + printed, row.mNumber.getText().toString());
        // The price line reads "共1件  实付款：" plus the order price plus "积分".
        assertEquals("共1件  实付款：" + completed.getPrice() + "积分", row.mPrice.getText().toString());
        assertEquals(1, row.mFiles.getChildCount());
        assertEquals(completed.getFiles().get(0).getName(), text(row.mFiles.getChildAt(0), R.id.text));
        assertEquals(completed.getFiles().get(0).getPrice() + "积分", text(row.mFiles.getChildAt(0), R.id.price));

        showTab(orders, R.id.order_tab_b, IncompleteFragment.class, 1);
        View incomplete = row(orders, IncompleteFragment.class);
        assertEquals("取件编号：" + waiting, text(incomplete, R.id.number));
        // On incomplete rows the view_order button carries the cancel label and order_again the
        // view label; the other tests click them accordingly.
        assertEquals("撤销订单", text(incomplete, R.id.view_order));
        assertEquals("查看订单", text(incomplete, R.id.order_again));

        // a second order submitted elsewhere shows after a pull on the list, once the first load's header is gone
        String another = submitOrder("103");
        // The pull-to-refresh frame is the list's direct parent.
        PtrFrameLayout frame = (PtrFrameLayout) list(orders, IncompleteFragment.class).getParent();
        // A pull is only taken once the first load's refresh has ended.
        TestSupport.waitUntil("first load done", () -> !frame.isRefreshing());
        pull(frame);
        TestSupport.waitUntil("refreshed rows", () -> rows(orders, IncompleteFragment.class).size() == 2);
        // The newly submitted order comes first in the refreshed list.
        assertEquals(another, ((OrderModel) rows(orders, IncompleteFragment.class).get(0)).getNumber());

        // the menu opens the print screen
        shadowOf(orders).clickMenuItem(R.id.action_print);
        TestSupport.started(orders, FilePrintActivity.class);

        // after a rotation the restored tabs are reused: one of each, only the chosen one shown
        ActivityController<OrderActivity> rotated = Robolectric.buildActivity(OrderActivity.class).setup();
        // Selects the incomplete tab before recreating, so the restored state has that tab chosen.
        TestSupport.click(rotated.get(), R.id.order_tab_b);
        List<Fragment> tabs = rotated.recreate().get().getSupportFragmentManager().getFragments();
        // Recreation reuses the two restored fragments instead of adding new ones; the completed
        // tab is hidden and the incomplete one shown.
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0).isHidden() && !tabs.get(1).isHidden());
    }

    private static void pull(View frame) {
        // A drag at x=500: down at y=100, then moves every 20 px from 120 to 900 with event times
        // t+y, then up at 900 after 1000 ms.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 120; y <= 900; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 500, 900, 0));
    }

    private static OrderActivity openOrdersFromProfile(String count) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((LinearLayout) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Waits until the profile tab has bound its order count, shown as the count, a newline and
        // "我的订单".
        TestSupport.waitUntil("order count", () -> main.findViewById(R.id.profile_order) != null
                && text(main.getWindow().getDecorView(), R.id.profile_order).equals(count + "\n我的订单"));
        main.findViewById(R.id.profile_order).performClick();
        return TestSupport.open(main, OrderActivity.class);
    }

    @Test
    public void orderDetailFromProfileShowsCompletedAndIncompleteOrders() throws Exception {
        String printed = submitOrder("101");
        printAtTerminal();
        // The uploaded photo joins the pending order before 102 is added, so the incomplete order
        // lists the photo first and the document second.
        api.uploadFile("http://files.example/android/upload", "photo.png", TEL,
                FileUtils.createBitmapPart(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "photo.png")).blockingFirst();
        submitOrder("102");
        // "2" is one completed order plus one incomplete order.
        OrderActivity orders = openOrdersFromProfile("2");

        OrderModel completed = (OrderModel) showTab(orders, R.id.order_tab_a, CompletedFragment.class, 1).get(0);
        row(orders, CompletedFragment.class).findViewById(R.id.view_order).performClick();
        View detail = detail(orders);
        assertEquals(completed.getPrice() + "积分", text(detail, R.id.orderdetail_money));
        assertEquals(completed.getId(), text(detail, R.id.orderdetail_id));
        assertEquals(completed.getTime(), text(detail, R.id.orderdetail_order_time));
        assertFalse(completed.getPrint_time().isEmpty());
        assertEquals(completed.getPrint_time(), text(detail, R.id.orderdetail_print_time));
        assertEquals(printed, text(detail, R.id.orderdetail_pick_id));
        assertTrue(detail.findViewById(R.id.orderdetail_again).isShown());
        View file = ((LinearLayout) detail.findViewById(R.id.orderdetail_files)).getChildAt(0);
        // The document line ends with its page count; it is set to 1 page per sheet, 1 copy,
        // single-sided, black and white, 2.0 points.
        assertTrue(text(file, R.id.text).endsWith("\n共4页"));
        assertEquals("1", text(file, R.id.pagespersheet));
        assertEquals("1", text(file, R.id.quantity));
        assertEquals("单面", text(file, R.id.side));
        assertEquals("黑白", text(file, R.id.type));
        assertEquals("2.0积分", text(file, R.id.price));

        OrderModel waiting = (OrderModel) showTab(orders, R.id.order_tab_b, IncompleteFragment.class, 1).get(0);
        // On an incomplete row, order_again opens the detail screen.
        row(orders, IncompleteFragment.class).findViewById(R.id.order_again).performClick();
        detail = detail(orders);
        assertEquals(waiting.getId(), text(detail, R.id.orderdetail_id));
        // An incomplete order has no print time or pickup number, and no order-again button.
        assertFalse(detail.findViewById(R.id.orderdetail_print_time).isShown());
        assertFalse(detail.findViewById(R.id.orderdetail_pick_id).isShown());
        assertFalse(detail.findViewById(R.id.orderdetail_again).isShown());
        LinearLayout files = detail.findViewById(R.id.orderdetail_files);
        assertEquals(2, files.getChildCount());
        View photo = files.getChildAt(0), document = files.getChildAt(1);
        assertTrue(text(photo, R.id.text).startsWith("photo.png"));
        // A photo shows only its quantity; layout, side and colour fields stay hidden, while the
        // document shows its side.
        assertFalse(photo.findViewById(R.id.pagespersheet).isShown() || photo.findViewById(R.id.side).isShown() || photo.findViewById(R.id.type).isShown());
        assertTrue(photo.findViewById(R.id.quantity).isShown() && document.findViewById(R.id.side).isShown());

        // the completed row rebound to another order that comes without its file list opens that order
        waiting.setFiles(null);
        ((List<Object>) rows(orders, CompletedFragment.class)).set(0, waiting);
        // Rebinding with files null leaves the price text empty.
        list(orders, CompletedFragment.class).getAdapter().notifyDataSetChanged();
        assertEquals("", text(row(orders, CompletedFragment.class), R.id.price));
        row(orders, CompletedFragment.class).findViewById(R.id.view_order).performClick();
        // The detail opened is the rebound order, so the click uses the row's current item rather
        // than the one first bound.
        assertEquals(waiting.getId(), text(detail(orders), R.id.orderdetail_id));
    }

    @Test
    public void cancellingAnIncompleteOrderAsksForAReasonAndReloadsWithoutIt() throws Exception {
        submitOrder("101");
        submitOrder("102");
        OrderActivity orders = openOrdersFromHome();
        OrderModel first = (OrderModel) showTab(orders, R.id.order_tab_b, IncompleteFragment.class, 2).get(0);
        Fragment incomplete = orders.getSupportFragmentManager().findFragmentByTag(IncompleteFragment.class.getName());
        // The points balance before any cancel, for the refund check at the end.
        String score = api.getUserInfo(TEL).blockingFirst().getResult().getUser_score();

        // cancel closes the dialog and nothing is sent
        RepealDialog dialog = openRepealDialog(orders, incomplete);
        dialog.getDialog().findViewById(R.id.repealorder_cancel).performClick();
        // The dialog is added to the fragment's child manager under the tag "IncompleteFragment";
        // closing removes it.
        TestSupport.waitUntil("dialog closed", () -> incomplete.getChildFragmentManager().findFragmentByTag("IncompleteFragment") == null);
        // Status "3" lists the incomplete orders on the server; both are still there.
        assertEquals(2, api.getOrders(TEL, "3").blockingFirst().getResult().size());

        // no reason chosen: a toast and nothing is sent
        dialog = openRepealDialog(orders, incomplete);
        dialog.getDialog().findViewById(R.id.repealorder_submit).performClick();
        TestSupport.waitUntil("toast", () -> "请选择原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, api.getOrders(TEL, "3").blockingFirst().getResult().size());

        // the first row rebound to the second order, which comes without its file list, then a reason and
        // submit: that order is cancelled, its points come back and the list reloads without it
        OrderModel second = (OrderModel) rows(orders, IncompleteFragment.class).get(1);
        second.setFiles(null);
        ((List<Object>) rows(orders, IncompleteFragment.class)).set(0, second);
        list(orders, IncompleteFragment.class).getAdapter().notifyDataSetChanged();
        assertEquals("", text(row(orders, IncompleteFragment.class), R.id.price));
        dialog = openRepealDialog(orders, incomplete);
        // tab_c picks one of the reasons, which the submit needs.
        dialog.getDialog().findViewById(R.id.repealorder_tab_c).performClick();
        dialog.getDialog().findViewById(R.id.repealorder_submit).performClick();
        TestSupport.waitUntil("reloaded list", () -> rows(orders, IncompleteFragment.class).size() == 1);
        assertEquals(first.getId(), ((OrderModel) rows(orders, IncompleteFragment.class).get(0)).getId());
        assertEquals(1, api.getOrders(TEL, "3").blockingFirst().getResult().size());
        // BigDecimal keeps the point arithmetic exact: the balance rises by exactly the cancelled
        // order's price.
        assertEquals(new BigDecimal(score).add(new BigDecimal(second.getPrice())),
                new BigDecimal(api.getUserInfo(TEL).blockingFirst().getResult().getUser_score()));
    }

    private static View detail(OrderActivity orders) {
        // The decor view lets the helpers search the whole window of the detail screen.
        return TestSupport.open(orders, OrderDetailActivity.class).getWindow().getDecorView();
    }

    private static RepealDialog openRepealDialog(OrderActivity orders, Fragment incomplete) {
        row(orders, IncompleteFragment.class).findViewById(R.id.view_order).performClick();
        // A one-element array lets the lambda store the dialog it found.
        RepealDialog[] dialog = new RepealDialog[1];
        // Returns only once the dialog fragment exists and its Dialog is showing, so its buttons
        // can be clicked.
        TestSupport.waitUntil("repeal dialog", () -> (dialog[0] = (RepealDialog) incomplete.getChildFragmentManager().findFragmentByTag("IncompleteFragment")) != null
                && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing());
        return dialog[0];
    }
}
