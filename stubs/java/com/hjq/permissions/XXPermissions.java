package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which the registry does not
 * serve. Only the members the app calls are here.
 */
public final class XXPermissions {

    private XXPermissions() {
    }

    /**
     * Opens the system settings page of this app, where the user can grant the permissions.
     */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
