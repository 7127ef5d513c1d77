/*
 * Connects a DefaultTipDialog to its layout. It looks up the content text, title text and OK
 * button, stores them in the dialog's fields, and forwards OK clicks to onClickOkBtn. unbind can
 * run once; it clears those fields and the OK listener.
 */
package com.solnero.androidrecorder.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class DefaultTipDialog_ViewBinding implements Unbinder {
    private DefaultTipDialog target;

    private View btnOkView;

    public DefaultTipDialog_ViewBinding(final DefaultTipDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClickOkBtn'");
        // The same view is also kept as btnOkView, so unbind can still detach its listener after
        // the field is nulled.
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOkBtn(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DefaultTipDialog target = this.target;
        // target is null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mBtnOk = null;
        target.mTvTitle = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
