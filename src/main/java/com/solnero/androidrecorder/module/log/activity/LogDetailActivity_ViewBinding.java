/*
 * Binds LogDetailActivity's fileContent text view and routes clicks on the export button to
 * onClickExportLogBtn. The button is not stored on the activity, only in viewExportLog. unbind
 * uses that reference to remove the listener after clearing fileContent.
 */
package com.solnero.androidrecorder.module.log.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class LogDetailActivity_ViewBinding implements Unbinder {
  private LogDetailActivity target;

  private View viewExportLog;

  public LogDetailActivity_ViewBinding(final LogDetailActivity target, View source) {
    this.target = target;

    View view;
    target.fileContent = Utils.findRequiredViewAsType(source, R.id.file_content, "field 'fileContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_export_log, "method 'onClickExportLogBtn'");
    viewExportLog = view;
    // The listener holds the final target parameter, not the field, so it still reaches the
    // activity until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExportLogBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileContent = null;

    viewExportLog.setOnClickListener(null);
    viewExportLog = null;
  }
}
