/*
 * Binds a second phone number to an account that is already signed in, through FastBindActivity,
 * using the SMS code read back from the server's log file. The test launches the screen with the
 * intent that GotoActivityUtil starts from a plain host activity. It records the log's line count
 * before asking for a code, so loggedCode looks only at lines written after the request. Taps are
 * spaced by pause, and the @Before method zeroes the static last-tap time so that the click
 * throttle lets the first tap through.
 */
package com.solnero.androidrecorder.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.auth.LoginType;
import app.navigation.GotoActivityUtil;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.StubServerLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Job 41, bind a phone: a signed-in user binds a new number with the SMS code the server logged; signing in with that number then reaches the same account. */
@RunWith(RobolectricTestRunner.class)
public class FastBindActivityTest {

    @Before
    public void forgetLastTap() throws Exception {
        // Reflection sets the private static lastPassTime to 0. A tap time left by an earlier test
        // would otherwise fall inside the throttle window and swallow this test's first tap.
        java.lang.reflect.Field last = app.util.ClickThrottle.class.getDeclaredField("lastPassTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void bindsANewPhoneWithTheSmsCode() throws Exception {
        // The signed-in user is kept so that the uid of a later sign-in with the bound number can
        // be compared with it.
        com.solnero.androidrecorder.network.beans.login.UserinfoBean user = StubServerLog.signIn(StubServerLog.newPhone());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity serves as the host so that GotoActivityUtil builds the real launch
        // intent; the test then takes that intent from the started-activity queue.
        GotoActivityUtil.INSTANCE.gotoFastBindActivity(host, LoginType.OneKeyBind);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FastBindActivity bind = Robolectric.buildActivity(FastBindActivity.class, intent).setup().get();

        String phone = StubServerLog.newPhone();
        ((EditText) bind.findViewById(R.id.edit_phone_num)).setText(phone);
        // The agreement box must be ticked before the send-code tap is accepted.
        bind.findViewById(R.id.cb_agreement).performClick();
        pause();
        // This is the log's length before the request; a code logged earlier for another test's
        // phone cannot match.
        int from = StubServerLog.lines();
        bind.findViewById(R.id.tv_send_code).performClick();
        String code = loggedCode(phone, from);
        assertNotNull("the server logs an SMS code for " + phone, code);

        pause();
        ((EditText) bind.findViewById(R.id.edit_sms_ver_code)).setText(code);
        bind.findViewById(R.id.btn_bind).performClick();
        // The bind screen finishes itself on success, so isFinishing is the success signal; the
        // wait gives up after 10 s.
        assertTrue("bound", StubServerLog.waitFor(bind::isFinishing, 10_000));
        // Signing in with the new number now reaches the same account.
        assertEquals(user.getUid(), StubServerLog.signIn(phone).getUid());
    }

    /** The last code the server logged for the phone (any purpose) after line from. */
    private static String loggedCode(String phone, int from) throws Exception {
        // Matching on the phone and the opening parenthesis accepts a code sent for any purpose,
        // since that part is not checked.
        String marker = "[sms] to " + phone + " (";
        // Up to 200 rounds with a 50 ms sleep each, roughly 10 s. Each round idles the looper so
        // the screen's request can go out and be answered.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> lines = Files.readAllLines(StubServerLog.PATH, StandardCharsets.UTF_8);
            // Lines are read newest first and only down to index from. If two codes were logged,
            // the later one wins.
            for (int j = lines.size() - 1; j >= from; j--) {
                String line = lines.get(j);
                // The code is the last space-separated word, so a matching line ending in " 4821"
                // gives "4821".
                if (line.startsWith(marker)) return line.substring(line.lastIndexOf(' ') + 1).trim();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void pause() {
        // 1.5 s of looper time is longer than the throttle's one-second gap, so the next tap
        // counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
