/*
 * Binds the four row views of SpeakerSetAdapter.VH: the play icon, title, content and set button.
 * The constructor finds each in the source view, and unbind clears those fields and target.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class SpeakerSetAdapter$VH_ViewBinding implements Unbinder {
  private SpeakerSetAdapter.VH target;

  public SpeakerSetAdapter$VH_ViewBinding(SpeakerSetAdapter.VH target,
      View source) {
    this.target = target;

    target.btnPlayer = Utils.findRequiredViewAsType(source, R.id.btn_player, "field 'btnPlayer'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // btnSet is looked up as a TextView, matching the type of the VH field.
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btnSet'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeakerSetAdapter.VH target = this.target;
    // A repeat call throws, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlayer = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnSet = null;
  }
}
