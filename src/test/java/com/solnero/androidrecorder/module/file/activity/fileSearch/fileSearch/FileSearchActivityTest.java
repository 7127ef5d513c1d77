/*
 * Checks the file search as the files tab opens it, in two cases built from shared helpers.
 * startMain resets the use-case registry and starts MainActivity, and openSearch switches to the
 * files tab and taps its search box. search types a query and sends the keyboard's search action,
 * and tapFirstRow lays a list out and clicks its first row. Recordings are created as empty files
 * in the app's files directory, each with a database row. One case opens a recording's review page
 * straight from the results. The other finds a folder, opens its folder search and finds a
 * recording there.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.core.UseCaseRegistry;
import app.databinding.AbstractSearchFolderBinding;
import app.databinding.FileSearchBindingBase;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.FileFragment;
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity;

import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** Job 36's search: the files tab's search box opens the file search, which finds a recording by name and opens it. */
@RunWith(RobolectricTestRunner.class)
public class FileSearchActivityTest {

    @Test
    public void aRecordingFoundByNameFromTheFilesTabSearchOpensItsReviewPage() throws Exception {
        // Storage and camera permissions are granted on the application's shadow before
        // MainActivity is built.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        MainActivity main = startMain();
        // Both files are empty; only their names matter. "harbour interview" matches the query and
        // "lecture" does not.
        File wanted = new File(main.getFilesDir(), "harbour interview.mp3");
        File other = new File(main.getFilesDir(), "lecture.mp3");
        assertTrue(wanted.createNewFile());
        assertTrue(other.createNewFile());
        // Each file also gets a database row holding its path and the type RECORDER.
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(wanted.getPath()).setFileType("RECORDER"));
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(other.getPath()).setFileType("RECORDER"));

        FileSearchActivity search = openSearch(main);
        // The search screen's binding is found from its sv_search view, which gives the search box
        // and result list without more lookups.
        FileSearchBindingBase binding = DataBindingUtil.findBinding(search.findViewById(R.id.sv_search));
        RecyclerView list = binding.recyclerView;
        search(binding.svSearch.getEditText(), list, "harbour");
        // One hit and the list's load-more footer; the other recording is not listed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // The tap starts the review page. The started intent is read from the search activity's
        // shadow to show which activity the row opens.
        tapFirstRow(list);
        Intent review = shadowOf(search).getNextStartedActivity();
        assertEquals(AudioReviewActivity.class.getName(), review.getComponent().getClassName());
    }

    /**
     * With the storage permissions held and the camera not, a folder found by name opens its own
     * search, where a recording in it opens its review page.
     */
    @Test
    public void aFolderFoundByNameOpensItsSearchWhereARecordingInItOpensItsReviewPage() throws Exception {
        // This time only the two storage permissions are granted.
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity main = startMain();
        // The folder is registered in the database before the recording, whose row names it
        // through setFolderName.
        FileExtItemDbUtil.addDbFolder(new File(main.getFilesDir(), "Meetings"));
        File wanted = new File(main.getFilesDir(), "ferry notes.mp3");
        assertTrue(wanted.createNewFile());
        FileExtItemDbUtil.INSTANCE.insertOrReplace(new FileExtItem().setFilePath(wanted.getPath())
                .setFileType("RECORDER").setFolderName("Meetings"));

        FileSearchActivity search = openSearch(main);
        FileSearchBindingBase binding = DataBindingUtil.findBinding(search.findViewById(R.id.sv_search));
        // "meet" is lower case while the folder is named Meetings, so finding it depends on the
        // search ignoring case. The first row is the folder, as the folder search it starts shows.
        search(binding.svSearch.getEditText(), binding.recyclerView, "meet");
        tapFirstRow(binding.recyclerView);
        Intent folder = shadowOf(search).getNextStartedActivity();
        assertEquals(FileSearchFolderActivity.class.getName(), folder.getComponent().getClassName());

        // The folder search is built from the intent the folder row started.
        FileSearchFolderActivity inFolder = Robolectric.buildActivity(FileSearchFolderActivity.class, folder).setup().get();
        // Its binding is found from tv_close_search and gives that screen's own search box and
        // list.
        AbstractSearchFolderBinding folderBinding = DataBindingUtil.findBinding(inFolder.findViewById(R.id.tv_close_search));
        search(folderBinding.svSearch.getEditText(), folderBinding.recyclerView, "ferry");
        tapFirstRow(folderBinding.recyclerView);
        Intent review = shadowOf(inFolder).getNextStartedActivity();
        assertEquals(AudioReviewActivity.class.getName(), review.getComponent().getClassName());
    }

    /** MainActivity as a new process starts it, with an empty use-case registry (see MainActivityTest). */
    private static MainActivity startMain() throws Exception {
        // Reflection resets the singleton registry: classSubject gets a fresh PublishSubject and
        // the useCases map is cleared before MainActivity is built.
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The files tab's search box opens the file search. */
    private static FileSearchActivity openSearch(MainActivity main) {
        // Tab index 1 is taken as the files tab. The looper idle lets its fragment attach before
        // the fragment list is read.
        main.navigateToTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        FileFragment files = null;
        // The loop keeps the last FileFragment it finds. If none is attached, files stays null and
        // the click below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileFragment) {
                files = (FileFragment) fragment;
            }
        }
        // Clicking the search box's text field is what starts the search activity; its intent is
        // read from MainActivity's shadow.
        files.mSearchView.getEditText().performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FileSearchActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(FileSearchActivity.class, opened).setup().get();
    }

    /** Types the query, presses search and waits for a hit and the load-more footer. */
    private static void search(EditText box, RecyclerView list, String query) throws InterruptedException {
        // Setting the text alone does not run the search. The keyboard's search action is sent
        // after it with onEditorAction.
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Up to 100 rounds of 50 ms, about 5 seconds, until the adapter holds at least two items,
        // a hit and the footer. It returns without failing if they never come, leaving the
        // callers' assertions to catch it.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void tapFirstRow(RecyclerView list) {
        // RecyclerView only attaches row views during layout, so the list is measured and laid out
        // at an exact 1080 by 1920 before its first child is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt(0) is the first laid-out row. The idle after the click lets any posted work
        // run before the caller reads the started intent.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
