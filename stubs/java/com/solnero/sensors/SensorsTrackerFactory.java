package com.solnero.sensors;

import android.content.Context;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class SensorsTrackerFactory {
    private static SensorsTracker tracker;

    /** Starts the Sensors SDK and the tracker; later calls keep the first tracker. */
    public static synchronized void createInstance(Context context, boolean isDebug, UrlManager urlManager) {
        if (tracker == null) {
            tracker = new SensorsTracker(context.getApplicationContext(), isDebug, urlManager);
        }
    }

    /** The tracker; throws IllegalStateException before createInstance (callers catch it). */
    public static synchronized SensorsTracker getSensorsTracker() {
        if (tracker == null) {
            throw new IllegalStateException("SensorsTrackerFactory.createInstance not called");
        }
        return tracker;
    }
}
