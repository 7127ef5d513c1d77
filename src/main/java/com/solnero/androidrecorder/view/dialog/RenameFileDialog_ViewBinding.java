/*
 * Binds RenameFileDialog's layout. The left, right and clear buttons get fields on the dialog plus
 * debounced click forwarding, while the file-name EditText and the warning TextView are only
 * stored as fields. The constructor must find all five ids in source. unbind nulls the five dialog
 * fields and removes the three listeners, and may run only once.
 */
package com.solnero.androidrecorder.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class RenameFileDialog_ViewBinding implements Unbinder {
    private RenameFileDialog target;

    private View viewBtnLeft;

    private View viewBtnRight;

    private View viewBtnClear;

    public RenameFileDialog_ViewBinding(final RenameFileDialog target, View source) {
        this.target = target;

        View view;
        // mBtnLeft and mBtnRight are stored as plain View without a cast, so any view type works
        // for btn_left and btn_right. btn_clear, by contrast, must be an ImageView or castView
        // throws.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClickLeftButton'");
        target.mBtnLeft = view;
        viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClickRightButton'");
        target.mBtnRight = view;
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRightButton(v);
            }
        });
        // findRequiredViewAsType looks up and casts in one step. These two views get no listener,
        // so they have no view* field to clear.
        target.mEtFileName = Utils.findRequiredViewAsType(source, R.id.et_file_name, "field 'mEtFileName'", EditText.class);
        target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWarning'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onClickClearButton'");
        target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", ImageView.class);
        viewBtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClearButton(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws IllegalStateException.
        RenameFileDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mEtFileName = null;
        target.mTvWarning = null;
        target.mBtnClear = null;

        // Each listener is nulled before its reference is dropped so the buttons no longer hold
        // the dialog through the anonymous listener.
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
        viewBtnClear.setOnClickListener(null);
        viewBtnClear = null;
    }
}
