/*
 * Replaces App under Robolectric so each test starts from fresh static state. Before App's own
 * onCreate, it nulls the static, non-final, non-String fields of EventBus, UserPrefs, BasePrefs
 * and ToastUtil, and it turns ButterKnife clicks back on. After App's setup it clears the network
 * client's cookies.
 */
package com.cybeto.cloudprinter;

import com.cybeto.cloudprinter.network.NetworkClient;
import com.cybeto.cloudprinter.util.BasePrefs;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app as each test starts it: a new process, so no default EventBus installed yet, no preferences or toast held
 * from an earlier test's application, clicks enabled, and no cookies of an earlier test's session.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            for (Class<?> type : new Class<?>[]{EventBus.class, UserPrefs.class, BasePrefs.class, ToastUtil.class}) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Final fields cannot be reset this way and String fields are left as they
                    // are; nulling EventBus's default instance makes the next getDefault build a
                    // new bus.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType() != String.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            // ButterKnife turns clicks back on from a task on the main looper; an earlier test may have ended before it ran
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test at start instead of leaving stale
            // state behind.
            throw new AssertionError(e);
        }
        // Runs after the resets so App's setup fills the cleared fields anew; cookies are cleared
        // afterwards so an earlier login's cookies are not sent.
        super.onCreate();
        NetworkClient.getInstance().clearCookies();
    }
}
