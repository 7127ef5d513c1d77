/*
 * Opens WebViewActivity the way the app's screens do, through About's rows, the settings row or
 * GotoActivityUtil, then rebuilds it from the intent that the activity shadow recorded. Each test
 * reads the URL the shadowed WebView last loaded and checks that it begins with app.server.url
 * plus a page path. Most tests also fetch that URL with a plain URL stream and look for expected
 * text in the body. The class config swaps in the ConnectedNetwork shadow and instruments blankj's
 * utilcode package, because the rows consult its NetworkUtils.
 */
package com.solnero.androidrecorder.module.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.other.activity.AboutActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import app.prefs3.UserSession;
import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.module.other.activity.SetActivity;
import com.solnero.androidrecorder.module.record.activity.ConnectedNetwork;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.navigation.GotoActivityUtil;

/** Job 45: About's "personal information" row opens the web page screen on the backend's page, with the user facts in d. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConnectedNetwork.class, instrumentedPackages = "com.blankj.utilcode.util")   // the rows ask blankj's NetworkUtils, which looks outside the machine
public class WebViewActivityTest {

    @Test
    public void opensThePersonalInfoPageFromAbout() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Base64 output can hold '+', '/' and '=', so the text is URL-encoded before it goes into
        // the d parameter.
        String info = Base64.getEncoder().encodeToString("{\"user\":{\"nickname\":\"/\"}}".getBytes(StandardCharsets.UTF_8));
        GotoActivityUtil.INSTANCE.gotoPersonalInfoWeb(about, java.net.URLEncoder.encode(info, "UTF-8"));

        // getNextStartedActivity takes the intent off the shadow's queue, and building the page
        // from it passes along its extras.
        Intent open = shadowOf(about).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("app.server.url") + "m/privacy/?p=com.example.androidrecorder&d="));
        assertEquals(about.getString(R.string.personal_info_collection_list),
                ((TextView) page.findViewById(R.id.toolbar).findViewById(R.id.primary_text)).getText().toString());

        // Fetching the loaded URL shows the server read d back into the user JSON, so the nickname
        // field appears in the body.
        try (InputStream in = new URL(url).openStream()) {         // the backend stand-in serves the page with the facts
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"nickname\":\"/\""));
        }
    }

    /** About's user-agreement row and settings' close-account row each load their page from the backend stand-in. */
    @Test
    public void theUserAgreementAndCloseAccountRowsLoadTheirPages() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_option_user_agreement).performClick();
        assertTrue(loads(about, "wap_pay/privacy/dongqi/zh/user-agreement.html", "User agreement"));

        // The close-account row is clicked on a settings screen built with a logged-in session
        // whose user info has a bound mobile number.
        UserinfoBean info = new UserinfoBean();
        info.setBindmobile("13800001111");
        UserSession.getInstance().setUserInfo(info);
        UserSession.getInstance().setLoginState(1);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_network_check).performClick();
        assertTrue(loads(set, "user/account_login_out.html", "Close account"));
        // The login state set above is undone so tests that run later in the same process start
        // logged out.
        UserSession.getInstance().setLoginState(0);
    }

    /** OK on the certificate-error dialog, like Cancel, does not load the page. */
    @Test
    public void okOnTheCertificateErrorDialogDoesNotLoadThePage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Any d value opens the page here; only the certificate dialog is under test.
        GotoActivityUtil.INSTANCE.gotoPersonalInfoWeb(about, "e30%3D");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        // A one-element array lets the anonymous handler record which of its methods ran, since
        // captured locals must be effectively final.
        String[] answer = {null};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };
        // The dialog is raised directly with an SSL_UNTRUSTED error instead of through a real page
        // load.
        page.showSslErrorDialog(page.findViewById(R.id.webView), handler, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("page", "unknown issuer", new Date(), new Date()), "https://127.0.0.1/"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the button click posted before the answer is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", answer[0]);
    }

    /** The page the activity opened is the stand-in's path, and the stand-in answers it with its title. */
    public static boolean loads(Activity from, String path, String title) throws Exception {
        // peekNextStartedActivity leaves the intent queued for the next line, and polling for up
        // to 10 000 ms covers rows that start the page later.
        assertTrue("no page opened", StubServerLog.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10_000));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("app.server.url") + path));
        try (InputStream in = new URL(url).openStream()) {
            // The result is returned rather than asserted, so the caller's assertTrue reports
            // failure, and the title counts only inside an h1 element.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>");
        }
    }
}
