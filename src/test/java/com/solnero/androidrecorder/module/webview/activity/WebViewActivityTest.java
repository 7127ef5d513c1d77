package com.solnero.androidrecorder.module.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.other.activity.AboutActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.navigation.GotoActivityUtil;

/** Job 45: About's "personal information" row opens the web page screen on the backend's page, with the user facts in d. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensThePersonalInfoPageFromAbout() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String info = Base64.getEncoder().encodeToString("{\"user\":{\"nickname\":\"/\"}}".getBytes(StandardCharsets.UTF_8));
        GotoActivityUtil.INSTANCE.gotoPersonalInfoWeb(about, java.net.URLEncoder.encode(info, "UTF-8"));

        Intent open = shadowOf(about).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("app.server.url") + "m/privacy/?p=com.example.androidrecorder&d="));
        assertEquals(about.getString(R.string.personal_info_collection_list),
                ((TextView) page.findViewById(R.id.toolbar).findViewById(R.id.primary_text)).getText().toString());

        try (InputStream in = new URL(url).openStream()) {         // the backend stand-in serves the page with the facts
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"nickname\":\"/\""));
        }
    }
}
