/*
 * Gives the tests one shared PrintServer and the steps they repeat. These are signing a user up
 * and in, running the main looper until an asynchronous result shows, catching the intent an
 * activity starts, tapping views, laying out list rows and saving screenshots. Network answers
 * come back on the main looper, so every wait idles that looper rather than only sleeping.
 */
package com.cybeto.cloudprinter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.network.ApiService;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.cybeto.printservice.PrintServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in print service on a free port with the setting pointing at it, and waiting on the main looper. */
public final class TestSupport {

    /**
     * Created at most once and reused by every later call; port 0 lets it take any free port.
     */
    private static PrintServer server;

    private TestSupport() {
    }

    public static synchronized PrintServer server() {
        if (server == null) {
            server = PrintServer.start(0);
        }
        // Set on every call, not only the first, so each test points the app at this server's URL.
        System.setProperty("cloudprinter.server", server.url());
        return server;
    }

    /** Signs a new user up through the app's own ApiService and logs in as LoginActivity does (UserSession saved). */
    public static UserModel logIn(String tel, String password) {
        ApiService api = NetworkClient.getInstance().getApiService();
        // Full sign-up before login: request a code, confirm it with the code the server reports
        // for that number, register with an empty third argument, then log in. Each blockingFirst
        // waits for its answer, and each test passes its own number.
        api.sendSmsCode(tel).blockingFirst();
        api.checkSmsCode(tel, server().smsCode(tel)).blockingFirst();
        api.registerUser(tel, password, "").blockingFirst();
        UserModel user = api.login(tel, password).blockingFirst().getResult();
        // Saves the session the same way LoginActivity does, so screens started afterwards find a
        // logged-in user.
        UserSession.saveTel(tel);
        UserSession.saveUserModel(user);
        return user;
    }

    /** Runs the main looper until the condition holds (requests run on background threads and answer on the main one). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        // Fails after 15 s. Each pass runs main-looper tasks due within the next 20 ms of shadow
        // time, then sleeps 10 ms so background threads can post their answers.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            // Once the condition holds, tasks already queued are run as well, so follow-up work
            // posted with the same answer is done before the caller checks.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            // Checked exceptions from the condition or the sleep become an AssertionError; the
            // AssertionError from fail is an Error and passes through as is.
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts the given screen (skipping others, such as the permission request) and returns its intent. */
    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        // A one-element array lets the lambda hand back the result. Every queued intent is
        // consumed on each pass, and if several match, the last one is kept.
        Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the activity starts the screen, then starts that screen with the intent. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /**
     * Taps the activity's view with the id and runs the main looper (ButterKnife's click listener ignores a click
     * until the main looper has run once after the last one).
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets ButterKnife turn clicks back on, so a later click in the same test is not
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a 1080x1920 screen with the position in view and returns that row. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // RecyclerView creates holders only for rows it has laid out; without an exact measure and
        // layout, findViewHolderForAdapterPosition returns null and the next call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Draws the activity's window into a PNG under target/ (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws IOException {
        // Runs posted and delayed work due within one second of shadow time before the window is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size, and createBitmap rejects zero, so each side is
        // at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist or opening
        // the stream fails.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
