/*
 * Wires the four buttons of a GoogleShareSelectDialog to its no-argument handlers: file share,
 * generate-video share, share recognized text, and cancel. No views are stored on the dialog, so
 * this binding keeps each button itself. unbind can run once and only detaches and drops those
 * four listeners.
 */
package com.solnero.androidrecorder.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class GoogleShareSelectDialog_ViewBinding implements Unbinder {
    private GoogleShareSelectDialog target;

    private View btnFileShareView;

    private View btnGenerateVideoShareView;

    private View btnShareRecognizeTextView;

    private View btnCancelView;

    public GoogleShareSelectDialog_ViewBinding(final GoogleShareSelectDialog target, View source) {
        this.target = target;

        View view;
        // The description names only the method because no field of the dialog receives this view.
        view = Utils.findRequiredView(source, R.id.btnFileShare, "method 'onClickFileShareBtn'");
        btnFileShareView = view;
        // The handlers take no View argument, so the clicked view v is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFileShareBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGenerateVideoShare, "method 'onClickGenerateVideoShareBtn'");
        btnGenerateVideoShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGenerateVideoShareBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShareRecognizeText, "method 'onClickShareRecognizeTextBtn'");
        btnShareRecognizeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShareRecognizeTextBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClickCancelBtn'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelBtn();
            }
        });
    }

    @Override
    public void unbind() {
        GoogleShareSelectDialog target = this.target;
        // target is null after the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // The dialog has no bound fields to null, so unbind goes straight to the listeners.
        btnFileShareView.setOnClickListener(null);
        btnFileShareView = null;
        btnGenerateVideoShareView.setOnClickListener(null);
        btnGenerateVideoShareView = null;
        btnShareRecognizeTextView.setOnClickListener(null);
        btnShareRecognizeTextView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
