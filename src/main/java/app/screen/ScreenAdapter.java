/*
 * Rewrites the app's and activities' DisplayMetrics so a fixed number of dp spans the screen
 * width, making dp-sized layouts scale with the screen. initAdaptation sets the application
 * metrics at startup and caches the display's short side in dp. adaptToWidth does the same per
 * activity for a given design width, using the height instead in landscape. Whichever runs first
 * captures the original densities and registers a font-scale listener; later calls skip that step.
 */
package app.screen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import app.util.Logger;

public class ScreenAdapter {

    /**
     * Zero means the original densities have not been captured yet. The first adaptToWidth or
     * initAdaptation call fills both and registers the listener, so that happens once.
     */
    private static float density;
    private static float scaledDensity;
    /**
     * Starts at 360 and becomes the shorter screen side in dp once cacheDisplayInfo runs.
     */
    private static float designWidth = 360f;

    /**
     * Returns its argument; the listeners use it to store the new scaled density after a
     * font-scale change.
     */
    static float setScaledDensity(float f) {
        scaledDensity = f;
        return f;
    }

    /**
     * Reads the default display's metrics rather than the application resources the adapt methods
     * rewrite. Example: 1080 x 2340 px at density 3 makes designWidth 360. The local density hides
     * the static field, which this method leaves untouched.
     */
    public static void cacheDisplayInfo(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;

        designWidth = Math.min(widthPixels, heightPixels) / density;

        String TAG = "h_bl";
        Log.d(TAG, "屏幕宽度（像素）：" + widthPixels);
        Log.d(TAG, "屏幕高度（像素）：" + heightPixels);
        Log.d(TAG, "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d(TAG, "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
        Log.d(TAG, "屏幕宽度（dp）：" + (int) (widthPixels / density));
        Log.d(TAG, "屏幕高度（dp）：" + (int) (heightPixels / density));
    }

    public static void adaptActivity(Activity activity) {
        adaptToWidth(activity, 360f);
    }


    /**
     * Example: in portrait, 1080 px wide with design width 360 gives density 3.0 and densityDpi
     * 480 (3.0 x 160). In landscape the 1080 px height is used instead. A null activity is
     * ignored.
     */
    public static void adaptToWidth(Activity activity, float designWidth) {

        if (activity == null) {
            return;
        }

        Application application = activity.getApplication();

        DisplayMetrics metricsApp = application.getResources().getDisplayMetrics();
        if (density == 0) {
            density = metricsApp.density;
            scaledDensity = metricsApp.scaledDensity;

            // Stores the new scaled density only when the configuration has a positive font scale;
            // the adapted metrics themselves are not rewritten here.
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if ((configuration != null) && (configuration.fontScale > 0)) {

                        setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);

                        Logger.info("ScreenAdaptation", "onConfigurationChanged " + scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // 计算缩放比例
        float targetDensity = metricsApp.widthPixels / designWidth;

        // An undefined orientation keeps the width-based value computed above.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            targetDensity = metricsApp.heightPixels / designWidth;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            targetDensity = metricsApp.widthPixels / designWidth;
        }
        int targetDensityDpi = (int) (targetDensity * 160);

        // scaledDensity is set equal to density, so sp and dp resolve to the same size in these
        // metrics. Both the application's and the activity's metrics are written, so either
        // resources object yields the same density.
        metricsApp.density = targetDensity;
        metricsApp.scaledDensity = targetDensity;
        metricsApp.densityDpi = targetDensityDpi;


        DisplayMetrics metricsActivity = activity.getResources().getDisplayMetrics();
        metricsActivity.density = targetDensity;
        metricsActivity.scaledDensity = targetDensity;
        metricsActivity.densityDpi = targetDensityDpi;
    }

    /**
     * Call this before activities use adaptToDesignWidth, since it is what caches designWidth.
     * Unlike adaptToWidth, it always divides the width by 360 regardless of orientation and
     * changes only the application metrics.
     */
    public static void initAdaptation(Application application) {
        cacheDisplayInfo(application);

        DisplayMetrics metricsApp = application.getResources().getDisplayMetrics();
        if (density == 0) {
            density = metricsApp.density;
            scaledDensity = metricsApp.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if ((configuration != null) && (configuration.fontScale > 0)) {

                        setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);

                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // 计算缩放比例
        float targetDensity = metricsApp.widthPixels / 360f;

        int targetDensityDpi = (int) (targetDensity * 160);

        metricsApp.density = targetDensity;
        metricsApp.scaledDensity = targetDensity;
        metricsApp.densityDpi = targetDensityDpi;
    }


    /**
     * With designWidth as the short side in dp, this gives back roughly the display's own density:
     * 1080 px over 360 dp is 3.0. Before cacheDisplayInfo runs it matches adaptActivity.
     */
    public static void adaptToDesignWidth(Activity activity) {
        adaptToWidth(activity, designWidth);
    }
}
