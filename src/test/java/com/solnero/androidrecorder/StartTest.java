package com.solnero.androidrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.solnero.androidrecorder.module.login.dialog.PolicyDialog;
import com.solnero.androidrecorder.module.start.activity.GuideBActivity;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the launcher screen comes up from the real Application and DI, and the policy leads on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsPolicyAndAgreeingOpensTheGuide() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AudioCovertApplication);
        WelcomeNewActivity welcome = Robolectric.buildActivity(WelcomeNewActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.left_layout).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull("agreeing to the policy opens the next screen", next);
        assertEquals(GuideBActivity.class.getName(), next.getComponent().getClassName());
    }
}
