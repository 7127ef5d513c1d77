/*
 * Wires a row view of TextMaterialAdapter into its holder. The constructor finds the title, the
 * short and full content text views, the set button and the expand icon in the row view and stores
 * them in the holder's fields. unbind clears those fields again.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class TextMaterialAdapter$VH_ViewBinding implements Unbinder {
  private TextMaterialAdapter.VH target;

  public TextMaterialAdapter$VH_ViewBinding(TextMaterialAdapter.VH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContentSimple = Utils.findRequiredViewAsType(source, R.id.tv_content_simple, "field 'tvContentSimple'", TextView.class);
    target.tvContentDetail = Utils.findRequiredViewAsType(source, R.id.tv_content_detail, "field 'tvContentDetail'", TextView.class);
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btnSet'", TextView.class);
    target.btnExpand = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'btnExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    TextMaterialAdapter.VH target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContentSimple = null;
    target.tvContentDetail = null;
    target.btnSet = null;
    target.btnExpand = null;
  }
}
