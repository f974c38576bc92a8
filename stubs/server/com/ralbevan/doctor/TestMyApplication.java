// The application of every Robolectric run (Robolectric picks Test<Application> by name): the app's own MyApplication, with the backend stand-in started first and the app pointed at it.
package com.ralbevan.doctor;

import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.MyShareprefrence;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ApiServiceModule reads api.base.url once, when first used, and Robolectric keeps app statics
 * from one test class to the next; so one backend serves the whole run, started before the app.
 * Each test gets a new application with empty preferences: the statics that would carry the last
 * test's preferences (MyShareprefrence's instance) and a pending click debounce (ButterKnife) are
 * reset before the app starts.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            BackendServer.shared();
            Field instance = MyShareprefrence.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        super.onCreate();
    }
}
