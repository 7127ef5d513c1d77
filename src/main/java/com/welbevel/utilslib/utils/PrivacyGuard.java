package com.welbevel.utilslib.utils;

import android.app.Activity;

/**
 * Watches the app going to the background and coming back, see {@link ActivityTracker}.
 */
public final class PrivacyGuard {

    private PrivacyGuard() {
    }

    public interface Callback {
        /** The app's last started activity stopped: the app went to the background. */
        void checkPrivacyOnActivity(Activity activity);

        /** An activity started while the app was in the background. */
        void onActivityForeground(Activity activity);
    }
}
