package com.solnero.androidrecorder.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
        UserSession.getInstance().setLoginState(0);
        UserSession.getInstance().setUserInfo(null);
        UserSession.getInstance().setBasicInfo(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static CharSequence genderText(EditUserInfoActivity activity) {
        return ((RectificationCommItemView) activity.findViewById(R.id.edit_user_gender)).getItemText();
    }

    @Test
    public void theAvatarOpensItAndAGenderChoiceIsSavedOnTheServer() throws Exception {
        StubServerLog.signIn(StubServerLog.newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav4).performClick();
        idle();
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) tab = fragment.getView();
        }
        assertNotNull("no me tab", tab);
        UserFragmentBindingBase meBinding = DataBindingUtil.findBinding(tab);
        meBinding.ivUserImage.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the avatar opened nothing", intent);
        assertEquals(EditUserInfoActivity.class.getName(), intent.getComponent().getClassName());

        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        assertTrue("the basic info arrives", StubServerLog.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return UserSession.getInstance().getBasicInfo() != null;
        }, 10_000));
        assertEquals("", genderText(edit).toString());

        edit.findViewById(R.id.edit_user_gender).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no gender dialog", dialog);
        dialog.findViewById(R.id.gender_woman_text).performClick();
        String woman = edit.getString(R.string.woman);
        assertTrue("the choice is saved", StubServerLog.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return woman.contentEquals(genderText(edit));
        }, 10_000));

        // A later visit reads the gender back from the server.
        UserSession.getInstance().setBasicInfo(null);
        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        assertTrue("the server keeps the gender", StubServerLog.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return woman.contentEquals(genderText(again));
        }, 10_000));
    }
}
