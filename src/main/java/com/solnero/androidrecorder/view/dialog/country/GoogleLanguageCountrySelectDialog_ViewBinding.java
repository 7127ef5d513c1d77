/*
 * Connects GoogleLanguageCountrySelectDialog to its inflated layout. The constructor looks up the
 * two RecyclerViews and the two close controls in source, stores the lists into the dialog's
 * fields, and routes clicks on both close controls to onClickCloseBtn. unbind reverses this
 * exactly once, clearing the dialog's fields and both click listeners. The click views are kept in
 * fields so that unbind can reach them.
 */
package com.solnero.androidrecorder.view.dialog.country;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class GoogleLanguageCountrySelectDialog_ViewBinding implements Unbinder {
    private GoogleLanguageCountrySelectDialog target;

    private View viewIvCancel;

    private View viewBaseDialogCancel;

    public GoogleLanguageCountrySelectDialog_ViewBinding(final GoogleLanguageCountrySelectDialog target, View source) {
        this.target = target;

        View view;
        // These lookups throw when the id is missing or has the wrong type, so the layout must
        // contain all four ids.
        target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot, "field 'recyclerViewHot'", RecyclerView.class);
        target.recyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerview_all, "field 'recyclerViewAll'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClickCloseBtn'");
        viewIvCancel = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a quick double tap runs onClickCloseBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.base_dialog_cancel, "method 'onClickCloseBtn'");
        viewBaseDialogCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoogleLanguageCountrySelectDialog target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewHot = null;
        target.recyclerViewAll = null;

        // Removing the listeners stops the close views from holding the dialog after unbinding.
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
        viewBaseDialogCancel.setOnClickListener(null);
        viewBaseDialogCancel = null;
    }
}
