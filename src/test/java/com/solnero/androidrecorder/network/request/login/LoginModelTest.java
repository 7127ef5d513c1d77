/*
 * Builds MainActivity, registers a one-key sign-in use case addressed to it, and polls the main
 * looper until the activity starts another screen. The started intent must name FastLoginActivity
 * and carry the one-key login type under "key.data".
 */
package com.solnero.androidrecorder.network.request.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase;
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity;
import com.solnero.androidrecorder.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.auth.LoginType;
import app.core.UseCaseRegistry;

/**
 * The Me tab asks the main screen for a one-key sign-in (UserViewModel registers the request); the
 * one-key stand-in answers unavailable, and the sign-in model opens the SMS sign-in screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    @Test
    public void oneKeySignInUnavailableFallsBackToSmsSignIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The use case carries MainActivity's simple class name as the screen the request is meant
        // for.
        UseCaseRegistry.getInstance().registerUseCase(
                new OneKeyOperateUseCase(LoginType.OneKeyLogin, MainActivity.class.getSimpleName()));
        Intent next = null;
        // Up to 100 rounds of 20 ms, about 2 seconds. Each round runs main-thread work before
        // checking whether an activity was started.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(main).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("a sign-in screen opens", next);
        // Only the class name of the target component is compared, so it does not matter how the
        // intent was built.
        assertEquals(FastLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginType.OneKeyLogin, next.getSerializableExtra("key.data"));
    }
}
