/*
 * Binds the seven views of one history file row by id into HistoryFileAdapter.ViewHolder fields,
 * including tvFileState, which comes from the transforming_item_time id, and nulls them again in
 * unbind. Each lookup throws if the id is absent or the view is not of the requested class, naming
 * the field in the message.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class HistoryFileAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HistoryFileAdapter.ViewHolder target;

    @UiThread
    public HistoryFileAdapter$ViewHolder_ViewBinding(HistoryFileAdapter.ViewHolder target, View source) {
        this.target = target;

        // Lookups run in field order; a failure stops binding and leaves the remaining fields
        // unset.
        target.btnPlayer = Utils.findRequiredViewAsType(source, R.id.btn_player, "field 'btnPlayer'", ImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.tvFileState = Utils.findRequiredViewAsType(source, R.id.transforming_item_time, "field 'tvFileState'", TextView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
        target.buttomLayout = Utils.findRequiredViewAsType(source, R.id.buttomarealayout, "field 'buttomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFileAdapter.ViewHolder target = this.target;
        // target is cleared first, so calling unbind twice throws here; the fields are nulled only
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPlayer = null;
        target.tvFileName = null;
        target.tvCreateTime = null;
        target.tvFileSize = null;
        target.tvFileState = null;
        target.redPoint = null;
        target.buttomLayout = null;
    }
}
