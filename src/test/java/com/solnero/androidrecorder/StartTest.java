/*
 * Launches the welcome activity with the app's own Application class and bound services in place.
 * It checks that a PolicyDialog shows, that agreeing to it leads to GuideBActivity, and that each
 * of the two links in the policy text opens a page that matches its label.
 */
package com.solnero.androidrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.core.UseCaseRegistry;
import com.solnero.androidrecorder.data.usecase.WebViewUseCase;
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
        // Confirms that Robolectric built the app's Application class rather than a plain
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AudioCovertApplication);
        // The welcome activity binds these services, so they must be registered before it is
        // built.
        Host.runBoundServices();
        WelcomeNewActivity welcome = Robolectric.buildActivity(WelcomeNewActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PolicyDialog);
        assertTrue(dialog.isShowing());

        // left_layout is the agree control, and clicking it starts the next screen asynchronously.
        dialog.findViewById(R.id.left_layout).performClick();
        Intent next = null;
        // Waits up to 200 rounds of 25 ms, about 5 s, for the started intent to appear.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull("agreeing to the policy opens the next screen", next);
        assertEquals(GuideBActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Each link of the policy text names the page it opens. */
    @Test
    public void eachPolicyLinkNamesThePageItOpens() {
        Host.runBoundServices();
        Robolectric.buildActivity(WelcomeNewActivity.class).setup();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.label_header);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String name = spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
            // A click leaves a WebViewUseCase in the registry; removing it here reads this link's
            // URL and clears it, so the next link is checked on its own.
            link.onClick(text);
            String url = UseCaseRegistry.getInstance().removeUseCase(WebViewUseCase.class).getUrl();
            // The link labelled "User" must open the user agreement; any other link must open the
            // privacy page.
            assertTrue(name + " opens " + url, name.equals("User") ? url.contains("user-agreement") : url.contains("privacy"));
        }
    }
}
