/*
 * Robolectric tests for the settings screen. They open it from the me tab, check that a switch is
 * stored and read back, check the account rows and sign-out for a signed-in user, and check the
 * permission page's status. Each test starts from an emptied UseCaseRegistry and ends signed out,
 * so state from one test cannot reach the next. openSettingsFromMeTab drives MainActivity to the
 * row by hand and returns the Intent that the row started, which a test then builds SetActivity
 * from.
 */
package com.solnero.androidrecorder.module.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UseCaseRegistry;
import app.prefs3.SettingsPrefs;
import app.prefs3.UserSession;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;

import io.reactivex.subjects.PublishSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/** Job 43: the settings screen opens from the me tab's list, a switch persists; a signed-in user reaches account security and can sign out. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Before
    public void freshRegistry() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // The private fields are replaced by reflection. If either field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test in the class fails in setup.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
    }

    @After
    public void signOut() {
        // Login state 0 and null user info undo what signIn set, so a later test sees a guest.
        UserSession.getInstance().setLoginState(0);
        UserSession.getInstance().setUserInfo(null);
    }

    /** Opens the me tab and clicks the settings-list row that opens the settings screen; returns the intent it started. */
    private static Intent openSettingsFromMeTab() {
        // setup() takes the activity through create, start and resume, so the bottom bar exists to
        // be clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav4).performClick();
        // The tab switch commits its fragment through the main looper, so the fragment's view only
        // exists after idling.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        // The loop keeps the last UserFragment it finds; a tab that never attached leaves tab
        // null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) tab = fragment.getView();
        }
        assertNotNull("no me tab", tab);
        RecyclerView list = findList(tab);
        assertNotNull("no settings list", list);
        // RecyclerView creates its rows only during layout. A 1080-wide measure with up to 4000 of
        // height, then a layout, gives the rows room to be among getChildCount().
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // Item 0 of the list opens the settings screen (SettingsViewModel type 0); its title is MySetting.
        String title = activity.getString(R.string.MySetting);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the String with any CharSequence that getText returns, styled
            // or not. A row without item_settings_title would throw a NullPointerException here.
            if (title.contentEquals(((TextView) row.findViewById(R.id.item_settings_title)).getText())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes the Intent it returns and gives null if the click
                // started nothing.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no settings row");
    }

    /**
     * This is a depth-first search that returns the first RecyclerView in child order, or null
     * when the tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void opensFromTheMeTabAndASwitchPersists() {
        Intent intent = openSettingsFromMeTab();
        assertEquals(SetActivity.class.getName(), intent.getComponent().getClassName());

        // The started Intent is passed on, so SetActivity is built with exactly what the me tab
        // sent.
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class, intent).setup();
        SetActivity set = controller.get();
        // A guest sees no account rows and no sign-out.
        assertEquals(View.GONE, set.findViewById(R.id.set_account_button).getVisibility());
        assertEquals(View.GONE, set.findViewById(R.id.set_close_login).getVisibility());
        CompoundButton autoWarp = set.findViewById(R.id.set_auto_warp_switch);
        // The value is read from prefs first, so the test holds whichever way the switch was
        // stored before.
        boolean before = SettingsPrefs.isAutoWarpEnable(set);
        assertEquals(before, autoWarp.isChecked());
        autoWarp.performClick();
        assertEquals(!before, SettingsPrefs.isAutoWarpEnable(set));
        // Destroying the first instance and building a second one without an Intent shows the
        // state comes from stored prefs, not from the old view.
        controller.pause().stop().destroy();

        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(!before, ((CompoundButton) again.findViewById(R.id.set_auto_warp_switch)).isChecked());
    }

    @Test
    public void signedInUserSeesTheBoundPhoneAndCanSignOut() throws Exception {
        String phone = com.solnero.androidrecorder.StubServerLog.newPhone();
        com.solnero.androidrecorder.StubServerLog.signIn(phone);   // an SMS account, as the server gives it

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.set_close_login).getVisibility());
        // The row that opens the close-account page (gotoCancelAccountWebPage) is labelled as that page.
        assertEquals(set.getString(R.string.cancel_account),
                ((TextView) ((android.view.ViewGroup) set.findViewById(R.id.set_network_check)).getChildAt(0)).getText().toString());
        // The account row is clicked without idling; its Intent is read straight away.
        set.findViewById(R.id.set_account_button).performClick();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(AccountSecurityActivity.class.getName(), next.getComponent().getClassName());
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class, next).setup().get();
        assertEquals(phone, ((TextView) security.findViewById(R.id.title_text)).getText().toString());

        // The sign-out dialog is shown through the main looper, hence the idle before reading the
        // latest dialog.
        set.findViewById(R.id.set_close_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // second_text_view is the dialog's confirming choice. After it, the session is signed out
        // and SetActivity finishes.
        dialog.findViewById(R.id.second_text_view).performClick();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(set.isFinishing());
    }

    @Test
    public void permissionPageShowsWhatIsGranted() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_system_permission).performClick();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(SystemPermissionManagerActivity.class.getName(), next.getComponent().getClassName());

        // The all-files row asks Environment.isExternalStorageManager, which needs a shared storage volume.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        ActivityController<SystemPermissionManagerActivity> controller =
                Robolectric.buildActivity(SystemPermissionManagerActivity.class, next).setup();
        SystemPermissionManagerActivity page = controller.get();
        TextView record = page.findViewById(R.id.tv_record_status);
        // Without RECORD_AUDIO granted, the record row offers go_set.
        assertEquals(page.getString(R.string.go_set), record.getText().toString());
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The status only changes after pause and resume, so the page re-reads the grant when it
        // resumes.
        controller.pause().resume();
        assertEquals(page.getString(R.string.permission_granted), record.getText().toString());

    }
}
