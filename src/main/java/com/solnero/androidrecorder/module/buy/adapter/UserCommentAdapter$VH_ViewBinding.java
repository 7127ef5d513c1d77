/*
 * Fills the three view fields of a UserCommentAdapter.VH row from the row's layout and clears them
 * again on unbind. Each lookup goes through ButterKnife's Utils, which throws at once if the id is
 * missing or the view has a different type.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class UserCommentAdapter$VH_ViewBinding implements Unbinder {
  private UserCommentAdapter.VH target;

  public UserCommentAdapter$VH_ViewBinding(UserCommentAdapter.VH target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCommentAdapter.VH target = this.target;
    // Clearing target to null on the first call makes any second unbind throw here, so a binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
