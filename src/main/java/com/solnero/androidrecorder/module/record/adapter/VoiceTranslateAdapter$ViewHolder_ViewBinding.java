/*
 * Attaches the views of one translation list row to a VoiceTranslateAdapter.ViewHolder and later
 * detaches them. The constructor looks up fourteen views in the row, seven for the left bubble and
 * seven for the right, and stores each in the matching holder field. unbind clears those same
 * fields and drops the holder reference, so it can run only once per binding.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

public class VoiceTranslateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private VoiceTranslateAdapter.ViewHolder holder;

  /**
   * Every lookup is required. If the row layout lacks one of these ids, or holds a view of a
   * different type than the one requested, the lookup throws instead of leaving a null field. The
   * quoted description names the field in that error.
   */
  public VoiceTranslateAdapter$ViewHolder_ViewBinding(VoiceTranslateAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.layoutLeft = Utils.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
    holder.layoutLeftStatus = Utils.findRequiredView(source, R.id.layout_left_status, "field 'layoutLeftStatus'");
    holder.tvLeftRecognize = Utils.findRequiredViewAsType(source, R.id.tv_left_recognize, "field 'tvLeftRecognize'", TextView.class);
    holder.tvLeftTranslate = Utils.findRequiredViewAsType(source, R.id.tv_left_translate, "field 'tvLeftTranslate'", TextView.class);
    holder.tvLeftReload = Utils.findRequiredViewAsType(source, R.id.tv_left_reload, "field 'tvLeftReload'", TextView.class);
    holder.progressLeft = Utils.findRequiredViewAsType(source, R.id.progress_left, "field 'progressLeft'", ProgressBar.class);
    holder.lottieLeft = Utils.findRequiredViewAsType(source, R.id.lottie_left, "field 'lottieLeft'", LottieAnimationView.class);
    holder.layoutRight = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    holder.layoutRightStatus = Utils.findRequiredView(source, R.id.layout_right_status, "field 'layoutRightStatus'");
    holder.tvRightRecognize = Utils.findRequiredViewAsType(source, R.id.tv_right_recognize, "field 'tvRightRecognize'", TextView.class);
    holder.tvRightTranslate = Utils.findRequiredViewAsType(source, R.id.tv_right_translate, "field 'tvRightTranslate'", TextView.class);
    holder.tvRightReload = Utils.findRequiredViewAsType(source, R.id.tv_right_reload, "field 'tvRightReload'", TextView.class);
    holder.progressRight = Utils.findRequiredViewAsType(source, R.id.progress_right, "field 'progressRight'", ProgressBar.class);
    holder.lottieRight = Utils.findRequiredViewAsType(source, R.id.lottie_right, "field 'lottieRight'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied into a local first so the holder's fields can still be cleared after
    // the member has been nulled.
    VoiceTranslateAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.layoutLeft = null;
    holder.layoutLeftStatus = null;
    holder.tvLeftRecognize = null;
    holder.tvLeftTranslate = null;
    holder.tvLeftReload = null;
    holder.progressLeft = null;
    holder.lottieLeft = null;
    holder.layoutRight = null;
    holder.layoutRightStatus = null;
    holder.tvRightRecognize = null;
    holder.tvRightTranslate = null;
    holder.tvRightReload = null;
    holder.progressRight = null;
    holder.lottieRight = null;
  }
}
