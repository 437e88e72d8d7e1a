/*
 * Drives the launcher screen in two states against the print server that TestSupport starts. With
 * no saved session, MainActivity must hand over to LoginActivity with a cleared task. After
 * TestSupport.logIn it must stay put and fill its home list. Each test ends by drawing the
 * resulting screen to a PNG.
 */
package com.cybeto.cloudprinter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cybeto.cloudprinter.business.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README runs it: App, then the launcher MainActivity, against the stand-in print service;
 * a screenshot of the first screen is saved under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void setUp() {
        // Starts or reuses the server and points the cloudprinter.server system property at it,
        // which must happen before any activity is created and makes a request.
        TestSupport.server();
    }

    @Test
    public void withoutSessionTheServerSendsTheUserToLogIn() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent next = TestSupport.started(main, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK makes the new screen replace the whole task, so Back from login
        // cannot return to MainActivity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TestSupport.screenshot(login, "start-login");
    }

    @Test
    public void loggedInTheHomeTabShowsBannersTilesAndRecommendations() throws Exception {
        TestSupport.logIn("13800000001", "secret1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The home list loads asynchronously, so the main looper is run until at least three items
        // (banners, the tile row, one or more recommendations) are in the adapter.
        TestSupport.waitUntil("home list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // Drains every started intent, the permission request among them, and fails if any of them
        // targets LoginActivity.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        TestSupport.screenshot(main, "start-home");
    }
}
