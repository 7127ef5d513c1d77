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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import app.databinding.UserFragmentBindingBase;
import android.widget.EditText;
import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        return meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static View meTab(MainActivity activity) {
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

    /** Job 41: an SMS sign-in from the me tab; every listener of the new user keeps the app up. */
    @Test
    public void smsSignInFromTheMeTabKeepsTheAppUpAndShowsTheUser() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav3).performClick();   // the tools tab listens too
        View tab = meTab(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        UserFragmentBindingBase binding = DataBindingUtil.findBinding(tab);
        binding.tvUserName.performClick();
        assertTrue("one-key fails over to the SMS screen", StubServerLog.waitFor(() ->
                shadowOf(main).peekNextStartedActivity() != null, 10_000));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), intent.getComponent().getClassName());

        String phone = StubServerLog.newPhone();
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone_num)).setText(phone);
        login.findViewById(R.id.check_box_a).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        login.findViewById(R.id.label_a).performClick();
        String code = StubServerLog.smsCode(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ((EditText) login.findViewById(R.id.edit_sms_ver_code)).setText(code);
        login.findViewById(R.id.label_b).performClick();
        assertTrue("signed in", StubServerLog.waitFor(login::isFinishing, 10_000));

        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        TextView name = binding.tvUserName;
        assertTrue("the me tab shows the user", StubServerLog.waitFor(() -> masked.contentEquals(name.getText()), 10_000));
        assertTrue("no listener failed: " + crashes, crashes.isEmpty());
        assertTrue(!main.isFinishing());
    }
}
