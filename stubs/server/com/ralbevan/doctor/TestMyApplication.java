// The application of every Robolectric run (Robolectric picks Test<Application> by name): the app's own MyApplication, with the backend stand-in started first and the app pointed at it.
package com.ralbevan.doctor;

import android.os.Looper;

import com.ralbevan.doctor.server.BackendServer;
import com.ralbevan.doctor.utils.MyShareprefrence;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import rx.Scheduler;
import rx.Subscription;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * ApiServiceModule reads api.base.url once, when first used, and Robolectric keeps app statics
 * from one test class to the next; so one backend serves the whole run, started before the app.
 * Each test gets a new application with empty preferences, as after a fresh start of the app: the
 * statics that would carry the last test's state are reset before the app starts, namely
 * MyShareprefrence's instance, a pending click debounce (ButterKnife) and the default EventBus
 * with the last tests' screens still registered; and a reply that the last test's screens asked
 * for and that arrives late is not handed to them on this test's main thread (a new process
 * would never see it: it used to cache another user's profile in this test's preferences).
 */
public class TestMyApplication extends MyApplication {
    /** This app's number among the tests run in this sandbox. */
    private static volatile int run;
    private static boolean hooked;

    @Override
    public void onCreate() {
        run++;
        try {
            BackendServer.shared();
            Field instance = MyShareprefrence.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        if (!hooked) {
            hooked = true;
            RxAndroidPlugins.getInstance().reset();
            RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
                @Override
                public Scheduler getMainThreadScheduler() {
                    return new ThisRunOnly(AndroidSchedulers.from(Looper.getMainLooper()));
                }
            });
            AndroidSchedulers.reset();
        }
        super.onCreate();
    }

    /** The main thread's scheduler, running an action only in the test whose app subscribed. */
    private static final class ThisRunOnly extends Scheduler {
        private final Scheduler main;

        ThisRunOnly(Scheduler main) {
            this.main = main;
        }

        @Override
        public Worker createWorker() {
            final int subscribedIn = run;
            final Worker worker = main.createWorker();
            return new Worker() {
                private Action0 only(final Action0 action) {
                    return () -> {
                        if (run == subscribedIn) action.call();
                    };
                }

                @Override
                public Subscription schedule(Action0 action) {
                    return worker.schedule(only(action));
                }

                @Override
                public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                    return worker.schedule(only(action), delay, unit);
                }

                @Override
                public void unsubscribe() {
                    worker.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return worker.isUnsubscribed();
                }
            };
        }
    }
}
