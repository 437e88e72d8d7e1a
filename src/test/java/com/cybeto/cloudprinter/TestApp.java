package com.cybeto.cloudprinter;

import com.cybeto.cloudprinter.network.NetworkClient;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/** The app as each test starts it: a new process, so no default EventBus installed yet and no cookies of an earlier test. */
public class TestApp extends App {

    @Override
    public void onCreate() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
        NetworkClient.getInstance().clearCookies();
    }
}
