/*
 * Exercises MainActivity under Robolectric: tab switching through navigateToTab, the floating VIP
 * button and its close mark, and the intake of files that another app shares through ACTION_SEND.
 * The share tests build the activity from a prepared intent with startWithShared and then poll
 * with await, which keeps idling the main looper while background work finishes. They check the
 * result in the files tab, in the started-activity queue or in a dialog. Before each test the
 * UseCaseRegistry singleton is emptied through reflection, because the share handling stores use
 * cases there and a later assertion removes one.
 */
package com.solnero.androidrecorder.module.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import androidx.fragment.app.Fragment;

import app.core.UseCaseRegistry;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.FileFragment;
import com.solnero.androidrecorder.module.main.fragment.MainFragment;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.solnero.androidrecorder.Touch;

import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity;
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase;
import com.solnero.androidrecorder.module.record.activity.CalnoTroActivity;

import io.reactivex.subjects.PublishSubject;

import com.solnero.androidrecorder.view.dialog.PasswordDialog;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.Map;

/** The main screen: its bottom navigation switches the pager to each tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new process starts with an empty use-case registry; Robolectric keeps the app's statics
     * from test to test, so the subscribers that earlier tests' Applications left on the singleton
     * are dropped here.
     */
    @Before
    public void freshRegistry() throws Exception {
        // Assigning a new PublishSubject is what drops the subscribers, because the new subject
        // has none.
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        // Use cases stored by an earlier test's share handling are removed, so removeUseCase below
        // can only return one created in this test.
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
    }

    /**
     * Idles first so that pending tab changes are applied. It returns the first fragment in
     * manager order that is resumed and whose view and all its ancestors are visible, or null when
     * none qualify.
     */
    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void eachNavEntryShowsItsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab indexes 0 to 3 map to the main, files, tools and user fragments in that order.
        activity.navigateToTab(0);
        assertTrue(shown(activity) instanceof MainFragment);
        activity.navigateToTab(1);
        assertTrue(shown(activity) instanceof FileFragment);
        activity.navigateToTab(2);
        Fragment tools = shown(activity);
        assertTrue(tools instanceof ToolsFragment);
        // Beyond the fragment type, an audio-convert entry inside the tools tab must actually be
        // visible.
        assertTrue(tools.getView().findViewById(R.id.tool_audio_convert).isShown());
        activity.navigateToTab(3);
        Fragment user = shown(activity);
        assertTrue(user instanceof UserFragment);
        // The VIP status view only has to exist in the user tab; whether it is shown is not
        // checked.
        assertNotNull(user.getView().findViewById(R.id.tv_vip_status));
    }

    @Test
    public void floatingVipBadgeOpensTheCashierForANonVip() {
        // No session is set up here, so the user is a guest and the badge is expected to show.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mBtnFloatVip.getVisibility());
        activity.mBtnFloatVip.performClick();
        // A click on the badge starts PayLocalActivity; only the class name of the started
        // component is compared.
        assertEquals(PayLocalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app started by another app's share (ACTION_SEND of [file] as [type]); storage permissions granted. */
    private static MainActivity startWithShared(File file, String type) {
        // Storage and camera permissions are granted before the build, so the intent is handled
        // without a permission prompt.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The share arrives as an explicit ACTION_SEND with the file's Uri in EXTRA_STREAM. setup
        // runs create through resume, so the activity reads the intent on start.
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, MainActivity.class).setType(type)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        return Robolectric.buildActivity(MainActivity.class, send).setup().get();
    }

    @Test
    public void anAudioFileSharedFromAnotherAppIsImportedAndListedInTheFilesTab() throws Exception {
        File mp3 = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "memo.mp3");
        // Produces a 1-second 440 Hz MP3 with an ffmpeg binary on the PATH. start throws if that
        // binary is missing, and a failed encode gives a nonzero exit, which the next line
        // rejects.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-c:a", "libmp3lame", mp3.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        MainActivity activity = startWithShared(mp3, "audio/mpeg");
        FileFragment files = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileFragment) files = (FileFragment) fragment;
        }
        // The import runs in the background, so the list is polled until its adapter holds exactly
        // one item.
        RecyclerView list = files.mRecyclerView;
        await("listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // After the import the files tab is the one on screen.
        assertTrue(shown(activity) instanceof FileFragment);
        // The list is measured and laid out at 1080x1920 px by hand, because without a frame it
        // would create no child rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.file_name_text)).getText().toString();
        // Only the extension is checked, since the listed name may differ from memo.mp3.
        assertTrue(name, name.endsWith(".mp3"));
    }

    @Test
    public void aTextDocumentSharedFromAnotherAppIsReadAndItsTextOpensInTextToSpeech() throws Exception {
        File txt = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "minutes.txt");
        Files.write(txt.toPath(), "Budget approved for next year.".getBytes("UTF-8"));
        MainActivity activity = startWithShared(txt, "text/plain");
        await("text-to-speech opened", () -> {
            // peek leaves the head of the started-activity queue in place. Any other activity at
            // the head is popped, so the next poll can see what follows it, until the
            // text-to-speech screen arrives.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && !CalnoTroActivity.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(activity).getNextStartedActivity();
            }
            return next != null && CalnoTroActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // removeUseCase hands back the FileToTextUseCase that the share handling registered; trim
        // ignores surrounding whitespace the reader may add.
        FileToTextUseCase text = UseCaseRegistry.getInstance().removeUseCase(FileToTextUseCase.class);
        assertEquals("Budget approved for next year.", text.getContent().trim());
    }

    @Test
    public void anEncryptedPdfSharedFromAnotherAppAsksForItsPasswordAndAWrongOneShowsTheError() throws Exception {
        File pdf = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "contract.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            // The PDF is saved with an owner password and a separate user password, so opening it
            // requires a password and "guess" matches neither.
            doc.protect(new StandardProtectionPolicy("owner", "secret", new AccessPermission()));
            doc.save(pdf);
        }
        startWithShared(pdf, "application/pdf");
        // The dialog must be both the latest one and showing, because the check runs while the
        // background open is still in progress.
        await("password asked", () -> ShadowDialog.getLatestDialog() instanceof PasswordDialog
                && ShadowDialog.getLatestDialog().isShowing());
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("guess");
        dialog.findViewById(R.id.tv_password_confirm).performClick();
        // A wrong password shows the inline error and leaves the dialog open for another try.
        await("wrong password shown", () -> dialog.findViewById(R.id.tv_password_error).getVisibility() == View.VISIBLE);
        assertTrue(dialog.isShowing());
    }

    /** With the storage permissions held and the camera not, a shared document is still read. */
    @Test
    public void aDocumentSharedWithOnlyStorageAccessGrantedIsRead() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Unlike startWithShared, CAMERA is not granted here, so reading the document must not
        // depend on it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File txt = new File(app.getFilesDir(), "agenda.txt");
        Files.write(txt.toPath(), "Meeting moved to Friday.".getBytes("UTF-8"));
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, MainActivity.class).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(txt));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        await("text-to-speech opened", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Also tolerates an intent that has no component, which would otherwise throw on
            // getClassName.
            boolean opened = next != null && next.getComponent() != null
                    && CalnoTroActivity.class.getName().equals(next.getComponent().getClassName());
            if (next != null && !opened) {
                shadowOf(activity).getNextStartedActivity();
            }
            return opened;
        });
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // At most 2400 polls with 25 ms sleeps, about 60 s plus idle time. The condition is
        // evaluated once more for the assertion, whose message names what was awaited.
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** At 360x640 dp: once a guest closes the floating VIP button, its close mark goes with it on every tab. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void closingTheFloatingVipButtonLeavesNoCloseMarkOnAnyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the button and its close mark are looked up once and then rechecked after every tab
        // change.
        View vip = main.findViewById(R.id.btn_float_vip), close = main.findViewById(R.id.btn_close_float_vip);
        assertTrue("a guest sees the floating VIP button and its close mark", vip.isShown() && close.isShown());
        Touch.tap(close);
        // All four nav entries are tapped in turn, so a tab that showed the button again would
        // fail its own assertFalse.
        for (int nav : new int[] {R.id.nav1, R.id.nav2, R.id.nav3, R.id.nav4}) {
            Touch.tap(main.findViewById(nav));
            assertFalse("no floating VIP button", vip.isShown());
            assertFalse("no close mark", close.isShown());
        }
    }
}
