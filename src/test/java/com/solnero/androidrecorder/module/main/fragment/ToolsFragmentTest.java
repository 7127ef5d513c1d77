/*
 * Robolectric tests for the main screen's tools tab and the media-library download behind its
 * tools. Most tests reset the singleton use-case registry and the static tap throttle through
 * reflection, build MainActivity, grant permissions and add shared storage. They then either post
 * a ToolsFragmentClick to the registry or click a row on the tab, and run the main looper until a
 * screen starts or a dialog shows. Two tests skip the activity and call SoLibRepo's private
 * download listener through reflection, checking the percent it reports and how it reports a
 * failure. The results checked are the next started Intent, the shown dialogs and the latest
 * toast.
 */
package com.solnero.androidrecorder.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.core.UseCaseRegistry;
import app.util.ClickThrottle;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity;
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivity;

import io.reactivex.subjects.PublishSubject;
import media.SoLibRepo;
import media.SoLibraryLoader;
import media.SoLibraryRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.widget.ImageView;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    /**
     * The click is posted straight to the registry instead of tapping a row. Storage permission is
     * granted and every library file exists, so the only expected outcome is ImportAudioActivity
     * as the next started screen.
     */
    @Test
    public void importExternalAudioFromTheToolsTabOpensTheImportScreen() throws Exception {
        // A new process starts with an empty use-case registry and a fresh double-tap guard.
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // These steps match freshRegistry, written inline: a new PublishSubject replaces the
        // private classSubject field.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        // The registered use cases kept in the singleton's map are dropped.
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        // The field is static, so setLong takes a null target; zero puts the last pass at the
        // clock's origin.
        Field lastPass = ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        lastPass.setLong(null, 0L);
        // setup() drives the activity through create, start, resume and visible, so the tab
        // fragments exist before anything is posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        // The device has shared storage, and the app holds all-files access there (its app-op is allowed).
        ShadowEnvironment.addExternalDir("shared");
        // An empty file is created at each library's path (createNewFile leaves an existing file
        // alone). The next test deletes these files to force a download.
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).createNewFile();
        }
        // Advancing the main looper's clock by two seconds runs startup work that was posted with
        // delays up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The second argument is false in both places this file posts a ToolsFragmentClick.
        UseCaseRegistry.getInstance().registerUseCase(new ToolsFragmentClick(EnToolsFragmentClick.ImportExternalAudio, false));
        // idle() runs the work posted by the click without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent from the shadow's queue, so one call sees one
        // screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tool opened a screen", started);
        assertEquals(ImportAudioActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Without the media libraries a tool first downloads them; its cancel dialog's OK stops the download. */
    @Test
    public void cancellingTheLibraryDownloadClosesItsDialogs() throws Exception {
        // The reset happens before the activity is built, so the activity subscribes to the fresh
        // subject.
        freshRegistry();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // Deleting every library file makes the tool start a download; delete returns false for a
        // file already absent, and that result is ignored here.
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).delete();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        UseCaseRegistry.getInstance().registerUseCase(new ToolsFragmentClick(EnToolsFragmentClick.AudioMerge, false));
        // Run the main looper only until the tool's dialog shows (the download's own callbacks come later).
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            // The cap of 50 single steps keeps the loop finite; if no dialog ever shows, the
            // assert below fails instead of hanging.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull("the download's progress dialog shows", loading);
        assertTrue(loading.isShowing());
        // The loading dialog's confirm button opens a second dialog asking whether to cancel,
        // rather than stopping at once.
        loading.findViewById(R.id.confirm_button).performClick();
        // The new question dialog becomes the latest dialog, so it must differ from the loading
        // one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("the cancel question shows", confirm != loading && confirm.isShowing());
        // second_text_view is the question's OK; clicking it must close both dialogs at once, with
        // no looper run.
        confirm.findViewById(R.id.second_text_view).performClick();

        assertFalse(loading.isShowing());
        assertFalse(confirm.isShowing());
        // A toast's view is a layout, so text() searches it for the first non-empty TextView to
        // compare with the string resource.
        assertEquals(main.getString(R.string.successfully_cancelled), text(ShadowToast.getLatestToast().getView()));
    }

    /**
     * On a fresh install the tools tab's "Add subtitles to video" row first fetches the media libraries
     * from the backend (its dialog counting from 0 to 100 percent), then opens its video picker.
     */
    @Test
    public void onAFreshInstallTheSubtitlesRowFetchesTheMediaLibrariesAndOpensTheVideoPicker() throws Exception {
        // This test does not create the library files, so the row has to download them.
        freshRegistry();
        Application app = ApplicationProvider.getApplicationContext();
        // The downloader's services run in this process (as Host does for the start).
        for (Class<? extends Service> type : List.of(FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class)) {
            // create() runs the service's onCreate before onBind hands out its binder.
            Service service = Robolectric.buildService(type).create().get();
            // Robolectric does not start bound services by itself; registering each FileDownloader
            // service's binder under its ComponentName makes bindService return that binder to the
            // downloader.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
                    service.onBind(new Intent(app, type)));
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO);
        ShadowEnvironment.addExternalDir("shared");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nav3 switches to the tools tab, whose rows the clicks below use.
        main.findViewById(R.id.nav3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The dialog must already show when this click returns, because the next lines read it
        // through getLatestDialog.
        main.findViewById(R.id.tool_video_add_subtitles).performClick();
        // This list records each text that the dialog's message view takes after the watcher is
        // attached; earlier texts are not seen.
        List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_text)).addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(android.text.Editable s) { shown.add(s.toString()); }
        });
        Intent started = null;
        // The loop runs at most 600 rounds of 100 ms looper time plus a 20 ms real sleep, about 12
        // s of wall clock. The sleep gives the downloader's background threads real time to post
        // results, which the next looper run delivers.
        for (int i = 0; i < 600 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            started = shadowOf(main).getNextStartedActivity();
        }

        assertNotNull("the video picker opened", started);
        assertEquals(MediaVideoSelectActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check.
        assertEquals(13, started.getIntExtra("key.source.page", 0));
        assertFalse(shown.isEmpty());
        for (String text : shown) {
            // The regex keeps only the trailing "(N%)" number; for example "x (42%)" gives 42. A
            // text without that ending is left whole and parseInt throws, failing the test. The -?
            // lets a negative percent parse so the range check rejects it.
            int percent = Integer.parseInt(text.replaceAll(".*\\((-?\\d+)%\\)$", "$1"));
            assertTrue(text, percent >= 0 && percent <= 100);
        }
        // After the download, each library file has content, unlike the empty files the first test
        // creates.
        for (String lib : SoLibraryRegistry.INSTANCE.getLibNames()) {
            assertTrue(lib, new File(SoLibraryRegistry.INSTANCE.getSoFilePath(lib)).length() > 0);
        }
    }

    /**
     * The downloader reports a total of -1 while a library's length is unknown (the mixing row's
     * first library did): the dialog's percent stays within 0 to 100 and never falls.
     */
    @Test
    public void aLibraryOfUnknownLengthKeepsTheDownloadPercentWithin0To100AndNeverFalling() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // GlobalScope serves as the repository's coroutine scope; no activity is built in this
        // test.
        SoLibRepo repo = new SoLibRepo(app, new SoLibraryLoader(app), kotlinx.coroutines.GlobalScope.INSTANCE);
        List<Integer> shown = new java.util.ArrayList<>();
        // The private listener is replaced so that each reported percent is collected.
        Field listener = SoLibRepo.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(repo, new SoLibRepo.DownloadListener() {
            public void onProgress(int percent, int currentProgress, int totalLength) { shown.add(percent); }
            public void onItemFinished(boolean isAllFinished) {}
            public void onComplete() {}
            public void onError(Throwable error) {}
        });
        // taskListener is the FileDownloadListener whose callbacks are invoked below; progress is
        // protected in FileDownloadListener, which is why setAccessible is needed.
        Field tasks = SoLibRepo.class.getDeclaredField("taskListener");
        tasks.setAccessible(true);
        Method progress = FileDownloadListener.class.getDeclaredMethod("progress", BaseDownloadTask.class, int.class, int.class);
        progress.setAccessible(true);
        // These tasks are never started; they only tell the listener which library a callback
        // belongs to.
        BaseDownloadTask first = FileDownloader.getImpl().create("http://127.0.0.1/so/1/a.so").setPath(app.getFilesDir() + "/a.so");
        BaseDownloadTask second = FileDownloader.getImpl().create("http://127.0.0.1/so/1/b.so").setPath(app.getFilesDir() + "/b.so");
        // Trace: first reports 69 of -1, shown as 0. Second reports 70 of 70, shown as 100. First
        // then reports 35 of 70, and 100 is shown again rather than a lower number.
        progress.invoke(tasks.get(repo), first, 69, -1);
        progress.invoke(tasks.get(repo), second, 70, 70);
        progress.invoke(tasks.get(repo), first, 35, 70);
        assertEquals(List.of(0, 100, 100), shown);
    }

    /**
     * One library failed (say a 404) and another finished last: the download reports the failure
     * (the page's "download failed" toast) instead of completing with a library missing.
     */
    @Test
    public void aFailedLibraryIsReportedWhenAnotherLibraryFinishesLast() throws Exception {
        // Guards the fault: the last completed() loaded the libraries and reported success after an earlier error().
        Application app = ApplicationProvider.getApplicationContext();
        // Same setup as the previous test, but this time the completion and error callbacks are
        // recorded.
        SoLibRepo repo = new SoLibRepo(app, new SoLibraryLoader(app), kotlinx.coroutines.GlobalScope.INSTANCE);
        List<String> reported = new java.util.ArrayList<>();
        Field listener = SoLibRepo.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(repo, new SoLibRepo.DownloadListener() {
            public void onProgress(int percent, int currentProgress, int totalLength) {}
            public void onItemFinished(boolean isAllFinished) {}
            public void onComplete() { reported.add("complete"); }
            public void onError(Throwable error) { reported.add("error " + error.getMessage()); }
        });
        Field pending = SoLibRepo.class.getDeclaredField("pendingCount");
        pending.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicInteger) pending.get(repo)).set(2);
        Field tasks = SoLibRepo.class.getDeclaredField("taskListener");
        tasks.setAccessible(true);
        Method error = FileDownloadListener.class.getDeclaredMethod("error", BaseDownloadTask.class, Throwable.class);
        Method completed = FileDownloadListener.class.getDeclaredMethod("completed", BaseDownloadTask.class);
        error.setAccessible(true);
        completed.setAccessible(true);
        // The error comes first and the other library's completion arrives last.
        error.invoke(tasks.get(repo), FileDownloader.getImpl().create("http://127.0.0.1/so/1/a.so"), new java.io.IOException("404"));
        completed.invoke(tasks.get(repo), FileDownloader.getImpl().create("http://127.0.0.1/so/1/b.so"));
        // Only the error is reported, with the exception's message; "complete" must never appear.
        assertEquals(List.of("error 404"), reported);
        // After the failure the state flow holds NOT_STARTED.
        assertEquals(SoLibRepo.DownloadState.NOT_STARTED, repo.getState().getValue());
    }

    /** The tools tab's "Change voice" row opens the audio picker for a voice change. */
    @Test
    public void theChangeVoiceRowOpensTheAudioPickerForAVoiceChange() throws Exception {
        // Storage permission is granted below so that the row goes straight to the picker.
        freshRegistry();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        ShadowEnvironment.addExternalDir("shared");
        main.findViewById(R.id.nav3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The looper is idled once after the click; the picker intent is then read from the
        // shadow.
        main.findViewById(R.id.tool_change_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tool opened a screen", started);
        assertEquals(AudioFileSelectActivity.class.getName(), started.getComponent().getClassName());
        // The picker's mode travels as a Serializable extra under "key.data".
        assertEquals(AudioFileSelectActivity.AudioFileSelectType.AUDIO_CHANGE_VOICE, started.getSerializableExtra("key.data"));
    }

    /** At 360x640 dp: the tools tab's VIP entry shows its icon, and a touch on it opens the cashier. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theVipEntryShowsItsIconAndATouchOpensTheCashier() throws Exception {
        // The qualifier on this test fixes a 360x640 dp xhdpi screen.
        freshRegistry();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Touch.tap(main.findViewById(R.id.nav3));
        ImageView vip = main.findViewById(R.id.animation_view);
        // A drawable with a positive intrinsic width shows that the icon really loaded, not only
        // that the view is visible.
        assertTrue("VIP entry icon", vip.isShown() && vip.getDrawable() != null && vip.getDrawable().getIntrinsicWidth() > 0);
        Touch.tap(vip);
        assertEquals(PayLocalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Most tests in this file call this before building MainActivity, so the new activity sees an
     * empty registry, a new subject and a zeroed throttle.
     */
    private static void freshRegistry() throws Exception {
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        Field lastPass = ClickThrottle.class.getDeclaredField("lastPassTime");
        lastPass.setAccessible(true);
        lastPass.setLong(null, 0L);
    }

    /**
     * Depth-first search that returns the text of the first TextView with non-empty text, skipping
     * blank ones; it returns null when the tree holds none.
     */
    private static String text(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
