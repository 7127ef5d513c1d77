/*
 * A WebView whose only constructor takes an attribute set, the form used when it is inflated from
 * layout XML. It hands the superclass a context derived from the caller's through
 * createConfigurationContext.
 */
package com.solnero.androidrecorder.module.webview.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        // The WebView is built on the context that withDefaultConfiguration returns, not on the
        // caller's context directly.
        super(withDefaultConfiguration(context), attrs);
    }

    // Wraps the context in one created from an empty configuration.
    public static Context withDefaultConfiguration(Context context) {
        return context.createConfigurationContext(new Configuration());
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
    }
}
