package com.solnero.androidrecorder.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.UseCaseRegistry;
import app.prefs3.UserSession;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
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

/** The me tab shows who is signed in and whether the VIP is in force. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Before
    public void freshRegistry() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
    }

    @After
    public void signOut() {
        UserSession.getInstance().setLoginState(0);
        UserSession.getInstance().setVipBean(null);
        UserSession.getInstance().setUserInfo(null);
    }

    private static View meTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) {
                shadowOf(Looper.getMainLooper()).idle();
                return fragment.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    @Test
    public void guestIsAskedToSignInAndIsNoVip() {
        View tab = meTab();
        assertEquals(View.VISIBLE, ((View) tab.findViewById(R.id.tv_vip_status)).getVisibility());
        assertEquals(tab.getContext().getString(R.string.un_vip),
                ((TextView) tab.findViewById(R.id.tv_vip_status)).getText().toString());
        assertEquals(View.INVISIBLE, ((View) tab.findViewById(R.id.iv_vip_badge)).getVisibility());
    }

    @Test
    public void signedInVipSeesTheBadgeAndTheValidity() {
        UserinfoBean info = new UserinfoBean();
        info.setUid(4242);
        info.setNickname("Ada");
        info.setNowtime(1_700_000_000);
        UserSession session = UserSession.getInstance();
        session.setUserInfo(info);
        session.setVipBean(new Gson().fromJson("{\"auth_value\":\"1800000000\"}", VipBean.class));
        session.setLoginState(1);

        View tab = meTab();
        assertEquals(View.VISIBLE, ((View) tab.findViewById(R.id.iv_vip_badge)).getVisibility());
        assertEquals(View.INVISIBLE, ((View) tab.findViewById(R.id.tv_vip_status)).getVisibility());
        assertEquals("ID：4242", ((TextView) tab.findViewById(R.id.tv_user_id)).getText().toString());
        String validity = ((TextView) tab.findViewById(R.id.userNameView)).getText().toString();
        assertTrue(validity, validity.startsWith(tab.getContext().getString(R.string.effective_date)));
    }
}
