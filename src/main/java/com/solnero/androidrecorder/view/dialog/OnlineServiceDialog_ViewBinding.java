/*
 * Wires OnlineServiceDialog's three buttons (online service, phone and cancel) to its click
 * handlers through debounced listeners. Only the clicked views are kept, and no dialog fields are
 * assigned. The handlers take no arguments, so the tapped view is not passed on. unbind detaches
 * the three listeners once and throws if called again.
 */
package com.solnero.androidrecorder.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class OnlineServiceDialog_ViewBinding implements Unbinder {
    private OnlineServiceDialog target;

    private View viewOnlineService;

    private View viewPhone;

    private View viewCancel;

    /**
     * A missing button id in source makes findRequiredView throw while the dialog is being bound.
     */
    public OnlineServiceDialog_ViewBinding(final OnlineServiceDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_online_service, "method 'onClickOnlineServiceBtn'");
        viewOnlineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOnlineServiceBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onClickPhoneBtn'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhoneBtn();
            }
        });
        view = Utils.findRequiredView(source, 2131296993, "method 'onClickCancelBtn'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // Only listeners and local references are cleared here, because this binding assigns
        // nothing on the dialog.
        OnlineServiceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewOnlineService.setOnClickListener(null);
        viewOnlineService = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
