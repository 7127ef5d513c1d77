/*
 * Binds ShareLimitInfoDialog's OK TextView, which becomes both the mTvBtnOk field and a debounced
 * click target forwarding to onClickBtnOk. tv_text2 is stored as mTvText2 with no listener. unbind
 * clears both fields and the OK listener, and a second call throws.
 */
package com.solnero.androidrecorder.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class ShareLimitInfoDialog_ViewBinding implements Unbinder {
    private ShareLimitInfoDialog target;

    private View viewTvBtnOk;

    public ShareLimitInfoDialog_ViewBinding(final ShareLimitInfoDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_btn_ok, "field 'mTvBtnOk' and method 'onClickBtnOk'");
        target.mTvBtnOk = Utils.castView(view, R.id.tv_btn_ok, "field 'mTvBtnOk'", TextView.class);
        viewTvBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnOk(v);
            }
        });
        // Binding this after the listener is harmless, since both lookups only read source.
        target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'mTvText2'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareLimitInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBtnOk = null;
        target.mTvText2 = null;

        // Removing the listener breaks the anonymous listener's link from the OK view back to the
        // dialog.
        viewTvBtnOk.setOnClickListener(null);
        viewTvBtnOk = null;
    }
}
