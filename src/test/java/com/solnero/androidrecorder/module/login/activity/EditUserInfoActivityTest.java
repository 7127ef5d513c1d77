/*
 * Drives the edit-user-info screen under Robolectric against the server whose log StubServerLog
 * reads. The first test signs in a new phone, taps the avatar on the me tab, builds
 * EditUserInfoActivity from the intent that tap started, picks a gender and then builds the screen
 * again to see the gender come back. The second test refuses an empty nickname, saves a valid one
 * and feeds a generated JPEG through the picker's result. Both tests poll with
 * StubServerLog.waitFor while idling the main looper, so that answers arriving off the main thread
 * reach the views. The @After method clears the shared UserSession so that no sign-in leaks into
 * the next test.
 */
package com.solnero.androidrecorder.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.UserFragmentBindingBase;
import app.prefs3.UserSession;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;
import com.solnero.androidrecorder.view.RectificationCommItemView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 41, edit user info: a signed-in user's avatar on the me tab opens EditUserInfoActivity; the
 * gender dialog's choice is saved on the server, so a later visit shows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @After
    public void signOut() {
        // UserSession is reached through getInstance, so it outlives a single test; login state,
        // user info and basic info are all cleared so the next test starts as a guest.
        UserSession.getInstance().setLoginState(0);
        UserSession.getInstance().setUserInfo(null);
        UserSession.getInstance().setBasicInfo(null);
    }

    /**
     * Advances the paused main looper by 1.5 s of simulated time, so that posted and delayed tasks
     * such as fragment transactions and click handlers run before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static CharSequence genderText(EditUserInfoActivity activity) {
        // The gender row is a RectificationCommItemView, and its item text is what the screen
        // shows as the chosen gender; it is empty until the server's basic info fills it.
        return ((RectificationCommItemView) activity.findViewById(R.id.edit_user_gender)).getItemText();
    }

    @Test
    public void theAvatarOpensItAndAGenderChoiceIsSavedOnTheServer() throws Exception {
        // The sign-in comes before MainActivity is built, so the me tab shows a signed-in user
        // whose avatar opens the edit screen.
        StubServerLog.signIn(StubServerLog.newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nav4 selects the me tab; the idle that follows lets the pager attach the UserFragment
        // and create its view.
        main.findViewById(R.id.nav4).performClick();
        idle();
        View tab = null;
        // Scans every fragment the manager holds; if more than one were a UserFragment, the last
        // one's view would win.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) tab = fragment.getView();
        }
        assertNotNull("no me tab", tab);
        // findBinding returns the data binding attached to the tab's root view, which gives typed
        // access to the avatar view.
        UserFragmentBindingBase meBinding = DataBindingUtil.findBinding(tab);
        meBinding.ivUserImage.performClick();
        idle();
        // getNextStartedActivity removes the recorded intent from the queue; the same intent is
        // used again for the second visit.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the avatar opened nothing", intent);
        assertEquals(EditUserInfoActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent gives the activity the same extras the avatar tap
        // supplied.
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        // The basic info stays null until the server answers. Each poll idles the looper so the
        // callback posted from the network thread can store it, and the wait gives up after 10,000
        // ms.
        assertTrue("the basic info arrives", StubServerLog.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return UserSession.getInstance().getBasicInfo() != null;
        }, 10_000));
        // A freshly created account has no gender, so the row starts out empty.
        assertEquals("", genderText(edit).toString());

        edit.findViewById(R.id.edit_user_gender).performClick();
        // getLatestDialog is the dialog shown most recently, which here is the gender picker
        // opened by the click above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no gender dialog", dialog);
        dialog.findViewById(R.id.gender_woman_text).performClick();
        // The expected text is read from resources, so the check holds in any locale the test runs
        // under.
        String woman = edit.getString(R.string.woman);
        assertTrue("the choice is saved", StubServerLog.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return woman.contentEquals(genderText(edit));
        }, 10_000));

        // A later visit reads the gender back from the server.
        UserSession.getInstance().setBasicInfo(null);
        // Because the cached basic info was cleared, this second screen can fill the gender row
        // only from a fresh server reply, not from the session.
        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        assertTrue("the server keeps the gender", StubServerLog.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return woman.contentEquals(genderText(again));
        }, 10_000));
    }

    /** The nickname and photo rows (hidden by the screen, as the code has it): an empty name is refused, a name and a photo are saved. */
    @Test
    public void aNicknameAndAPhotoAreSavedOnTheServer() throws Exception {
        StubServerLog.signIn(StubServerLog.newPhone());
        // Registers an external storage directory for the emulated device, so that code reaching
        // for external storage finds one.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Both storage permissions are granted in advance, so the photo row goes straight to the
        // picker instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        idle();

        // The nickname row opens an input dialog; input_text is its field and subtitleView_13a its
        // confirm control.
        edit.findViewById(R.id.edit_user_nick_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input_text);
        input.setText("");
        dialog.findViewById(R.id.subtitleView_13a).performClick();
        // An empty name is rejected with a toast.
        assertEquals(edit.getString(R.string.nick_name_empty), toastText());
        input.setText("Ada_1");
        dialog.findViewById(R.id.subtitleView_13a).performClick();
        // The row shows the new name only after the server accepts it, so the poll waits for the
        // row text to change.
        assertTrue("the name is saved", StubServerLog.waitFor(() ->
                "Ada_1".contentEquals(((RectificationCommItemView) edit.findViewById(R.id.edit_user_nick_name)).getItemText()), 10_000));

        edit.findViewById(R.id.edit_user_head_img).performClick();
        idle();
        // The photo row starts an ACTION_GET_CONTENT picker; the test answers it instead of a real
        // gallery.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertNotNull("no picture picker", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(edit.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 64x64 JPEG at quality 90, so the screen has decodable image data to
            // upload.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with the file's Uri to the activity, as if the picker had returned
        // that image.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String saved = edit.getString(R.string.edit_head_image_success);
        assertTrue("the photo is saved", StubServerLog.waitFor(() -> saved.equals(toastText()), 10_000));
        // The success toast alone does not show that a request was sent; the server log must also
        // hold a changephoto entry.
        assertTrue(String.join("\n", Files.readAllLines(StubServerLog.PATH)).contains("changephoto ("));
    }

    private static String toastText() {
        // Uses the search from FastLoginActivityTest, which finds the first non-empty TextView
        // inside the toast's own view and gives null when no toast has been shown.
        return FastLoginActivityTest.toastText(ShadowToast.getLatestToast());
    }
}
