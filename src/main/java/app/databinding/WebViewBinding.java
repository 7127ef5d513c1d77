/*
 * Gives typed access to the activity_webview layout. The layout holds a header included under the
 * ID toolbar, exposed as the IncludedHeaderBinding titleBar, and a LollipopFixedWebView. inflate
 * builds the layout and calls bind, which resolves the toolbar first and then the web view,
 * throwing a NullPointerException that names the first ID not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.webview.view.LollipopFixedWebView;

/**
 * Web视图页面的绑定类
 */
public final class WebViewBinding {

    // 视图
    @NonNull
    public final LollipopFixedWebView webView;
    // 工具栏
    @NonNull
    public final IncludedHeaderBinding titleBar;
    @NonNull
    private final LinearLayout rootView;

    /**
     * The toolbar parameter is stored in titleBar; the names differ, but both refer to the nested
     * header binding.
     */
    private WebViewBinding(@NonNull LinearLayout rootView, @NonNull IncludedHeaderBinding toolbar,
                           @NonNull LollipopFixedWebView webView) {
        this.rootView = rootView;
        this.titleBar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent supplies LayoutParams while attaching is left to addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the last lookup, so the error path names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar view is handed to IncludedHeaderBinding.bind before the web view is
            // looked up, so the nested binding is built first.
            IncludedHeaderBinding toolbarBinding = IncludedHeaderBinding.bind(toolbar);

            id = R.id.webView;
            LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new WebViewBinding((LinearLayout) rootView, toolbarBinding, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
