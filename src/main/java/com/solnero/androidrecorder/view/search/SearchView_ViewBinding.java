/*
 * Connects SearchView to its layout. The edit field and the cancel image are each looked up once,
 * cast, and stored into mEditText and mBtnCancel. Each one also gets a debounced click listener
 * that calls onClickEditText or onClickCancel. unbind clears those fields and listeners exactly
 * once.
 */
package com.solnero.androidrecorder.view.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SearchView_ViewBinding implements Unbinder {
    private SearchView target;

    private View viewEditText;

    private View viewBtnCancel;

    public SearchView_ViewBinding(final SearchView target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; castView throws if the view is
        // not an EditText.
        view = Utils.findRequiredView(source, R.id.et_main_search, "field 'mEditText' and method 'onClickEditText'");
        target.mEditText = Utils.castView(view, R.id.et_main_search, "field 'mEditText'", EditText.class);
        viewEditText = view;
        // Clicks on the edit field go to onClickEditText; debouncing ignores repeats until the
        // first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditText(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_iv_cancel, "field 'mBtnCancel' and method 'onClickCancel'");
        // The cancel view must be an ImageView, or the cast throws.
        target.mBtnCancel = Utils.castView(view, R.id.btn_iv_cancel, "field 'mBtnCancel'", ImageView.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchView target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mBtnCancel = null;

        // Removing the listeners stops both views from referencing the SearchView after unbinding.
        viewEditText.setOnClickListener(null);
        viewEditText = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
