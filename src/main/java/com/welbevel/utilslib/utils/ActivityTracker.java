/*
 * Turns activity starts and stops into foreground and background events for an application.
 * register installs one counting listener per app and records it in a static map so unregister can
 * take it off later. Each start raises the count and each stop lowers it: going from 0 to 1
 * reports the foreground, and coming back to 0 reports the background.
 */
package com.welbevel.utilslib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the started activities of an application and tells it, as a {@link PrivacyGuard.Callback},
 * when the app comes to the foreground and when it goes to the background.
 */
public final class ActivityTracker {

    /**
     * Holds at most one listener per application, the one that register installed last.
     */
    private static final Map<Application, Application.ActivityLifecycleCallbacks> TRACKED = new HashMap<>();

    private ActivityTracker() {
    }

    public static <T extends Application & PrivacyGuard.Callback> void register(final T app) {
        // Without this, a second register would add a second listener and report every change
        // twice; the new listener starts counting from zero.
        unregister(app);
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                // The test reads the count before raising it, so only the start that moves it from
                // 0 to 1 reports the foreground; with one activity started, a second start moves 1
                // to 2 and reports nothing.
                if (started++ == 0) {
                    app.onActivityForeground(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The started > 0 guard keeps a stop with no counted start, such as an activity
                // started before register, from making the count negative.
                if (started > 0 && --started == 0) {
                    app.checkPrivacyOnActivity(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        TRACKED.put(app, callbacks);
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void unregister(Application app) {
        // remove returns null for an app that was never registered, and then nothing is
        // unregistered.
        Application.ActivityLifecycleCallbacks callbacks = TRACKED.remove(app);
        if (callbacks != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
