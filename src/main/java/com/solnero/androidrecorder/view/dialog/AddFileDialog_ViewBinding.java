/*
 * Connects an AddFileDialog to its layout. The constructor looks up each required view by id,
 * stores it in the dialog's package-visible fields, and routes clicks on the two buttons and the
 * clear icon to the dialog's handler methods. unbind reverses this once: it nulls the dialog's
 * fields and detaches the three click listeners through the view references kept here.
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

public class AddFileDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private AddFileDialog target;

    private View btnLeftView;

    private View btnRightView;

    private View btnClearView;

    public AddFileDialog_ViewBinding(final AddFileDialog target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, the exception message carries this description,
        // naming the field and method that needed the view.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClickLeftButton'");
        target.mBtnLeft = view;
        btnLeftView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so one press reaches
        // onClickLeftButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLeftButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClickRightButton'");
        target.mBtnRight = view;
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRightButton(v);
            }
        });
        target.mEtFileName = Utils.findRequiredViewAsType(source, R.id.et_file_name, "field 'mEtFileName'", EditText.class);
        target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWarning'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onClickClearButton'");
        // The clear view is looked up as a plain View for its listener. It is cast to ImageView
        // only for the field.
        target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", ImageView.class);
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClearButton(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddFileDialog target = this.target;
        // A second unbind fails fast instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mEtFileName = null;
        target.mTvWarning = null;
        target.mBtnClear = null;

        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}
