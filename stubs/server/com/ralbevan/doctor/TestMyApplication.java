// The application of every Robolectric run (Robolectric picks Test<Application> by name): the app's own MyApplication, with the backend stand-in started first and the app pointed at it.
package com.ralbevan.doctor;

import com.ralbevan.doctor.server.BackendServer;

import java.io.IOException;

/**
 * ApiServiceModule reads api.base.url once, when first used, and Robolectric keeps app statics
 * from one test class to the next; so one backend serves the whole run, started before the app.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            BackendServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        super.onCreate();
    }
}
