// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only, not served here).
// Only the members the app calls. It really checks and requests through the Android APIs: runtime
// permissions through Activity.requestPermissions from a headless fragment, the special ones
// (overlay, all-files access, battery optimisation, notifications) through their settings pages.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String p : permissions) {
                if (p != null && !this.permissions.contains(p)) {
                    this.permissions.add(p);
                }
            }
        }
        return this;
    }

    /**
     * Asks for the permissions. Already granted: onGranted(all, true) at once. Otherwise the special
     * permissions' settings pages are opened one after another, then the runtime dialog is shown,
     * and the callback gets what was granted and what was denied.
     */
    public void request(OnPermissionCallback callback) {
        List<String> requested = new ArrayList<>(permissions);
        if (requested.isEmpty()) {
            return;
        }
        if (isGranted(context, requested)) {
            if (callback != null) {
                callback.onGranted(requested, true);
            }
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // Nothing can show a dialog or a settings page: report the current state.
            deliver(null, requested, callback);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.requested = requested;
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, PermissionFragment.TAG + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, permissions == null ? new ArrayList<>() : Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, String[]... permissions) {
        List<String> all = new ArrayList<>();
        if (permissions != null) {
            for (String[] group : permissions) {
                if (group != null) {
                    all.addAll(Arrays.asList(group));
                }
            }
        }
        return isGranted(context, all);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (!isGrantedOne(context, p)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGrantedOne(Context context, String permission) {
        switch (permission) {
            case Permission.SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case Permission.MANAGE_EXTERNAL_STORAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return Environment.isExternalStorageManager();
                }
                return checkSelf(context, Permission.READ_EXTERNAL_STORAGE)
                        && checkSelf(context, Permission.WRITE_EXTERNAL_STORAGE);
            case Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS: {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
            }
            case Permission.NOTIFICATION_SERVICE: {
                NotificationManager nm =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                return nm != null && nm.areNotificationsEnabled();
            }
            default:
                return checkSelf(context, permission);
        }
    }

    private static boolean checkSelf(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only these four permissions go through settings pages in this stub. XXPermissions also
     * handles others this way, such as WRITE_SETTINGS and REQUEST_INSTALL_PACKAGES. Here those
     * fall through to checkSelf and the runtime dialog instead.
     */
    private static boolean isSpecial(String permission) {
        switch (permission) {
            case Permission.SYSTEM_ALERT_WINDOW:
            case Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:
            case Permission.NOTIFICATION_SERVICE:
                return true;
            case Permission.MANAGE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            default:
                return false;
        }
    }

    /** Opens the settings page where the user can grant the given permissions. */
    public static void startPermissionActivity(Context context, String... permissions) {
        Intent intent = settingsIntent(context, permissions == null || permissions.length == 0 ? null : permissions[0]);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Intent settingsIntent(Context context, String permission) {
        Uri pkg = Uri.parse("package:" + context.getPackageName());
        Intent intent = null;
        if (permission != null) {
            switch (permission) {
                case Permission.SYSTEM_ALERT_WINDOW:
                    intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg);
                    break;
                case Permission.MANAGE_EXTERNAL_STORAGE:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, pkg);
                    }
                    break;
                case Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:
                    intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, pkg);
                    break;
                case Permission.NOTIFICATION_SERVICE:
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    break;
                default:
                    break;
            }
        }
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
        }
        return intent;
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Splits the requested permissions into granted and denied and tells the callback. */
    static void deliver(Activity activity, List<String> requested, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        Context ctx = activity;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : requested) {
            if (ctx != null && isGrantedOne(ctx, p)) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            if (activity != null) {
                for (String p : denied) {
                    if (!isSpecial(p) && !activity.shouldShowRequestPermissionRationale(p)) {
                        never = true;
                        break;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    /** Headless fragment that runs one request: settings pages first, then the runtime dialog. */
    public static final class PermissionFragment extends Fragment {
        static final String TAG = "XXPermissions.PermissionFragment";
        private static final int REQUEST_RUNTIME = 1024;
        private static final int REQUEST_SPECIAL = 1025;

        List<String> requested;
        OnPermissionCallback callback;
        private final List<String> pendingSpecial = new ArrayList<>();
        private boolean started;
        private boolean waitingForResult;

        @Override
        public void onResume() {
            super.onResume();
            if (requested == null) {
                // Recreated by the system without its request: nothing to do.
                remove();
                return;
            }
            if (!started) {
                started = true;
                for (String p : requested) {
                    if (isSpecial(p) && !isGrantedOne(getActivity(), p)) {
                        pendingSpecial.add(p);
                    }
                }
                next();
            }
        }

        private void next() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (!pendingSpecial.isEmpty()) {
                String p = pendingSpecial.remove(0);
                waitingForResult = true;
                startActivityForResult(settingsIntent(activity, p), REQUEST_SPECIAL);
                return;
            }
            List<String> runtime = new ArrayList<>();
            for (String p : requested) {
                if (!isSpecial(p) && !checkSelf(activity, p)) {
                    runtime.add(p);
                }
            }
            if (!runtime.isEmpty()) {
                waitingForResult = true;
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
                return;
            }
            finish();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_SPECIAL && waitingForResult) {
                waitingForResult = false;
                next();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_RUNTIME && waitingForResult) {
                waitingForResult = false;
                finish();
            }
        }

        private void finish() {
            Activity activity = getActivity();
            remove();
            deliver(activity, requested, callback);
        }

        private void remove() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
