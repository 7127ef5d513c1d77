/*
 * Binds an AboutActivity to its layout. The two text views go into activity fields, and the back
 * bar, the service-protocol row and the privacy-link row get debounced listeners that call the
 * matching activity methods. unbind reverses this once, nulling the fields and removing all three
 * listeners.
 */
package com.solnero.androidrecorder.module.other.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The activity keeps no field for these clickable views, so this object holds the only
   * references used to remove their listeners.
   */
  private View titleBarBackView;

  private View serverProtocolView;

  private View privateLinkView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Both text lookups check that the view is a TextView and throw if the id is missing or the
    // class differs.
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_bar_back, "method 'onClickTitleBarBack'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitleBarBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_user_server_protocol, "method 'onClickServerProtocol'");
    serverProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickServerProtocol(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_privacy_link, "method 'onClickPrivateLink'");
    privateLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivateLink(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Throws on a second call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tvAppVersion = null;

    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    serverProtocolView.setOnClickListener(null);
    serverProtocolView = null;
    privateLinkView.setOnClickListener(null);
    privateLinkView = null;
  }
}
