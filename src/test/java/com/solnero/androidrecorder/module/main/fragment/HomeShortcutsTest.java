/*
 * Robolectric test that the home tab republishes the launcher's dynamic shortcut when a signed-in
 * VIP is announced. Before each test the singleton UseCaseRegistry gets a fresh subject and an
 * empty use-case map through reflection. After each test the UserSession singleton is returned to
 * a signed-out guest. The test reads the shortcut's intents as a guest, then fills the session
 * with a VIP user. It then registers a UserInfoBeanUseCase again and again until the shortcut
 * gains a second intent.
 */
package com.solnero.androidrecorder.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import app.core.UseCaseRegistry;
import app.prefs3.UserSession;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase;
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.login.VipBean;

import io.reactivex.subjects.PublishSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** The home tab keeps the launcher shortcuts in step with the user's VIP state. */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutsTest {

    @Before
    public void freshRegistry() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // The private fields are reached by reflection, and a new PublishSubject has no
        // subscribers.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        // The map is emptied in place, so no use case registered by an earlier test is still
        // present.
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
    }

    @After
    public void signOut() {
        // The session singleton outlives the test in the same JVM, so login state, VIP bean and
        // user info are cleared to let the next test start as a guest.
        UserSession.getInstance().setLoginState(0);
        UserSession.getInstance().setVipBean(null);
        UserSession.getInstance().setUserInfo(null);
    }

    /**
     * The intent count carries the result: one intent (the main screen) for a guest, two for a
     * VIP. A missing shortcut fails the test with an AssertionError instead of returning null.
     */
    private static Intent[] mainShortcutIntents(MainActivity activity) {
        for (ShortcutInfo shortcut : activity.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (shortcut.getId().equals("TOUCH_3D_ID_4")) {
                return shortcut.getIntents();
            }
        }
        throw new AssertionError("no main shortcut");
    }

    @Test
    public void aUserWhoBecomesVipGetsTheCashierShortcut() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the main looper runs posted work, including publishing the shortcut, before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] guest = mainShortcutIntents(activity);
        assertEquals(1, guest.length);
        assertEquals(MainActivity.class.getName(), guest[0].getComponent().getClassName());

        // Signed in with a VIP that runs past the server clock, announced as the sign-in does.
        UserinfoBean info = new UserinfoBean();
        info.setUid(4242);
        info.setNowtime(1_700_000_000);
        UserSession session = UserSession.getInstance();
        session.setUserInfo(info);
        // An auth_value of 1800000000 is 100,000,000 past the nowtime of 1,700,000,000.
        session.setVipBean(new Gson().fromJson("{\"auth_value\":\"1800000000\"}", VipBean.class));
        session.setLoginState(1);
        // The home tab subscribes on an IO thread, so the announcement is repeated until it is heard.
        for (int i = 0; i < 1200 && mainShortcutIntents(activity).length == 1; i++) {
            UseCaseRegistry.getInstance().registerUseCase(new UserInfoBeanUseCase(info, "login"));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        Intent[] vip = mainShortcutIntents(activity);
        // Order is checked: the main screen's intent comes first and the cashier's second.
        assertEquals(2, vip.length);
        assertEquals(MainActivity.class.getName(), vip[0].getComponent().getClassName());
        assertEquals(PayLocalActivity.class.getName(), vip[1].getComponent().getClassName());
    }
}
