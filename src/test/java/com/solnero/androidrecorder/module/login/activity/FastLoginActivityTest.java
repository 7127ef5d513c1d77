package com.solnero.androidrecorder.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.module.webview.activity.WebViewActivityTest;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.prefs3.UserSession;

/**
 * Job 41: SMS-code sign-in on the real screen against the backend stand-in (stubs/server, started
 * beside the tests; its log, where the SMS code goes, is target-server.log or -Dstub.server.log).
 */
@RunWith(RobolectricTestRunner.class)
public class FastLoginActivityTest {

    /** The tap throttle keeps its last tap (on the system clock, which each test starts again) in a static. */
    @Before
    public void forgetLastTap() throws Exception {
        java.lang.reflect.Field last = app.util.ClickThrottle.class.getDeclaredField("lastPassTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void signsInWithTheSmsCodeFromTheServerLog() throws Exception {
        String phone = StubServerLog.newPhone();
        ActivityController<FastLoginActivity> controller = Robolectric.buildActivity(FastLoginActivity.class).setup();
        FastLoginActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText(phone);
        activity.findViewById(R.id.check_box_a).performClick();
        pause();
        activity.findViewById(R.id.label_a).performClick();          // send the SMS code
        String code = StubServerLog.smsCode(phone);
        assertNotNull("the server logs an SMS code for " + phone, code);

        pause();
        ((EditText) activity.findViewById(R.id.edit_sms_ver_code)).setText(code);
        activity.findViewById(R.id.label_b).performClick();          // sign in
        assertTrue("signed in", StubServerLog.waitFor(activity::isFinishing, 10_000));

        UserinfoBean user = UserSession.getInstance().getUserInfo();
        assertEquals(phone, user.getBindmobile());
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), user.getNickname());
        assertFalse(user.getUsertoken().isEmpty());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void anEmptyPhoneNumberAsksForOneAndSendsNothing() throws Exception {
        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText("");   // the screen fills in the last signed-in phone
        pause();
        long before = Files.exists(StubServerLog.PATH) ? Files.size(StubServerLog.PATH) : 0;
        activity.findViewById(R.id.label_a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.label_email_login_input_phone), toastText(ShadowToast.getLatestToast()));
        Thread.sleep(300);
        long after = Files.exists(StubServerLog.PATH) ? Files.size(StubServerLog.PATH) : 0;
        assertEquals("no request reaches the server", before, after);
    }

    /** Job 41 on a 360x640 dp phone: the WeChat and QQ rows take a touch and answer that their sign-in is unavailable; the privacy and agreement links open their pages. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void weChatAndQqRowsAnswerUnavailableAndTheLinksOpenTheirPages() throws Exception {
        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        Touch.tap(activity.findViewById(R.id.check_box_a));
        pause();
        Touch.tap(activity.findViewById(R.id.layout_row_e));
        assertEquals(activity.getString(R.string.tips_when_wechat_not_install), toastText(ShadowToast.getLatestToast()));
        pause();
        Touch.tap(activity.findViewById(R.id.layout_row_d));
        assertEquals(activity.getString(R.string.qq_is_not_install), toastText(ShadowToast.getLatestToast()));

        pause();
        Touch.tap(activity.findViewById(R.id.label_f));
        assertTrue(WebViewActivityTest.loads(activity, "wap_pay/privacy/dongqi/", "Privacy policy"));
        Touch.tap(activity.findViewById(R.id.label_j));
        assertTrue(WebViewActivityTest.loads(activity, "wap_pay/privacy/dongqi/zh/user-agreement.html", "User agreement"));
    }

    /** The screen takes one tap a second (ClickThrottle on the system clock). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The app's toasts carry their own view; its text. */
    static String toastText(Toast toast) {
        return toast == null ? null : text(toast.getView());
    }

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
