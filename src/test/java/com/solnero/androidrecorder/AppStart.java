/*
 * Steps through the app from launch under Robolectric with native graphics at a 360x640 dp xhdpi
 * screen. It starts the bound services, launches the welcome screen with a launcher intent,
 * accepts the policy dialog, then for up to six steps starts each next activity that is requested.
 * It saves a numbered PNG and prints a line for every screen, page and bottom-navigation tab it
 * reaches. The main looper is idled with short sleeps between steps, so work finished on
 * background threads can post its results.
 */
package com.solnero.androidrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a launcher does, with Robolectric as the host: the Application, then the
 * launcher screen with its policy dialog, the policy accepted, the guide pages, and on to each next
 * screen. Prints every screen reached and writes a PNG of it under target/screens/. An example to
 * run (README), not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * A relative path, so files land under the working directory of the test run.
     */
    private final File dir = new File("target/screens");
    /**
     * Raised before each file is written, so file names number the screens in the order they were
     * reached.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        // Started before the first activity, which binds these services during its start.
        Host.runBoundServices();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(WelcomeNewActivity.class, launch).setup().get();
        settle();
        // The first shot also draws the latest dialog if it is showing.
        screen(activity, ShadowDialog.getLatestDialog());

        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.isShowing()) {
            System.out.println("policy dialog: agree");
            // left_layout is the control clicked to agree to the policy.
            policy.findViewById(R.id.left_layout).performClick();
        }
        for (int step = 0; step < 6; step++) {
            Intent next = waitForNext(activity);
            if (next == null) {
                System.out.println("no further screen from " + activity.getClass().getSimpleName());
                break;
            }
            // Builds the activity named by the requested intent; asSubclass throws if that class
            // is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            screen(activity, null);
            // On the main screen, each of the four navigation entries is clicked and shot, and the
            // walk ends there.
            if (activity instanceof MainActivity) {
                // The main screen: each entry of the bottom navigation, and the tab it shows.
                for (int nav : new int[] {R.id.nav1, R.id.nav2, R.id.nav3, R.id.nav4}) {
                    activity.findViewById(nav).performClick();
                    settle();
                    screen(activity, null);
                }
                break;
            }
            ViewPager pager = activity.findViewById(R.id.view_pager);
            View nextButton = activity.findViewById(R.id.tv_next);
            if (pager != null && nextButton != null && pager.getAdapter() != null) {
                // With N pages, this clicks next N-1 times with a shot of each page; the click
                // after the loop leaves the last page. For example, 3 pages give 2 shots and then
                // 3 clicks in all.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    nextButton.performClick();
                    settle();
                    screen(activity, null);
                }
                nextButton.performClick();
            }
        }
    }

    /**
     * Up to 100 rounds, each of about 100 ms of settle plus 50 ms of sleep, so roughly 15 s before
     * it returns null.
     */
    private Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        // Several idle rounds separated by sleeps let results posted from background threads reach
        // the main looper.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screen(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are clamped to at least 1, since a bitmap of size zero cannot be
        // created.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            // The dialog's window is drawn centered over the activity's window.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        String name = activity.getClass().getSimpleName();
        if (activity instanceof MainActivity) {
            for (androidx.fragment.app.Fragment tab : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only resumed fragments with a visible view are added to the name, which gives
                // the tab currently shown.
                if (tab.isResumed() && tab.getView() != null && tab.getView().isShown()) {
                    name += "-" + tab.getClass().getSimpleName();
                }
            }
        }
        // Two-digit numbering keeps the files sorted in the order they were taken.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + (name.contains("-") ? " tab " + name.substring(name.indexOf('-') + 1) : "")
                + (dialog != null && dialog.isShowing() ? " + " + dialog.getClass().getSimpleName() : "")
                + " -> " + file);
    }
}
