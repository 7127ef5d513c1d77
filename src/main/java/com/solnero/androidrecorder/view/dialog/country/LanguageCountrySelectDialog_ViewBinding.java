/*
 * Connects LanguageCountrySelectDialog to its inflated layout. It fills the dialog's sideBar and
 * listView fields and sends clicks on both close controls, iv_cancel and base_dialog_cancel, to
 * onClickBtn. unbind undoes all of this once. The two click views are kept only so their listeners
 * can be removed later.
 */
package com.solnero.androidrecorder.view.dialog.country;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.listview.sidebar.SideBar;

public class LanguageCountrySelectDialog_ViewBinding implements Unbinder {
    private LanguageCountrySelectDialog target;

    private View viewIvCancel;

    private View viewBaseDialogCancel;

    public LanguageCountrySelectDialog_ViewBinding(final LanguageCountrySelectDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not a SideBar or ListView, so the
        // layout must provide these ids.
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClickBtn'");
        viewIvCancel = view;
        // Both controls share one handler; debouncing ignores further clicks until the first is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.base_dialog_cancel, "method 'onClickBtn'");
        viewBaseDialogCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LanguageCountrySelectDialog target = this.target;
        // A repeated unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sideBar = null;
        target.listView = null;

        // Clearing the listeners releases the dialog, which the click handlers reference.
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
        viewBaseDialogCancel.setOnClickListener(null);
        viewBaseDialogCancel = null;
    }
}
