package com.solnero.androidrecorder.function.app.deviceid;

import android.content.Context;

/*
 * Stand-in for the app's wrapper of the MSA (Mobile Security Alliance) OAID SDK, which no registry
 * serves: only the members the app calls. The SDK is not present, so getDeviceIds reports
 * "device not supported" and the ids callback is never called.
 */
public class MiitHelper {

    /** MSA's INIT_ERROR_DEVICE_NOSUPPORT. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    /** Starts the OAID lookup; returns the SDK's result code. */
    public int getDeviceIds(Context context) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
