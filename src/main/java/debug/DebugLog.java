package debug;

import android.util.Log;

/**
 * Debug logging of the guide's lifecycle fragment (V4ListenerFragment): one message at debug level.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
