/*
 * Binds GuideFragment3's nine view fields from the inflated layout. Clicks on three of them, the
 * next button and the two policy texts, go to the single onKnifeClick method through debouncing
 * listeners. Each clickable view is also kept in its own field so that unbind can remove its
 * listener. unbind nulls every fragment field, drops the three listeners, and throws
 * IllegalStateException on a second call.
 */
package com.solnero.androidrecorder.module.start.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

public class GuideFragment3_ViewBinding implements Unbinder {
  private GuideFragment3 target;

  /**
   * These three fields hold the clickable views. They are needed because unbind removes the
   * listeners after it has already nulled the fragment's own fields.
   */
  private View btnNextView;

  private View protocolView;

  private View privacyPolicyView;

  public GuideFragment3_ViewBinding(final GuideFragment3 target, View source) {
    this.target = target;

    View view;
    target.lottieAnimationView1 = Utils.findRequiredViewAsType(source, R.id.lottie_guide1, "field 'lottieAnimationView1'", LottieAnimationView.class);
    target.lottieAnimationView2 = Utils.findRequiredViewAsType(source, R.id.lottie_guide2, "field 'lottieAnimationView2'", LottieAnimationView.class);
    target.lottieAnimationView3 = Utils.findRequiredViewAsType(source, R.id.lottie_guide3, "field 'lottieAnimationView3'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onKnifeClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    // All three listeners call the same onKnifeClick, which switches on the clicked view's id.
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not navigate
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKnifeClick(clicked);
      }
    });
    // The checkbox and the two plain texts are looked up without any click wiring, because the
    // fragment only reads or recolours them.
    target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
    target.mtvRead = Utils.findRequiredViewAsType(source, R.id.mtv_read, "field 'mtvRead'", TextView.class);
    target.mtvAnd = Utils.findRequiredViewAsType(source, R.id.mtv_and, "field 'mtvAnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mtv_protocol, "field 'mtvProtocol' and method 'onKnifeClick'");
    target.mtvProtocol = Utils.castView(view, R.id.mtv_protocol, "field 'mtvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKnifeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mtv_privacy_policy, "field 'mTvPrivacyPolicy' and method 'onKnifeClick'");
    target.mTvPrivacyPolicy = Utils.castView(view, R.id.mtv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKnifeClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment3 target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // nulling the fields and listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView1 = null;
    target.lottieAnimationView2 = null;
    target.lottieAnimationView3 = null;
    target.btnNext = null;
    target.mCbProtocol = null;
    target.mtvRead = null;
    target.mtvAnd = null;
    target.mtvProtocol = null;
    target.mTvPrivacyPolicy = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
