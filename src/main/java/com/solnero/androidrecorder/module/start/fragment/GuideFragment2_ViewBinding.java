/*
 * Binds GuideFragment2's two animation views and its next button from the inflated layout, and
 * wires the button to onKnifeClick with a debouncing click listener. unbind nulls those fields,
 * removes the listener, and throws IllegalStateException if it is called again.
 */
package com.solnero.androidrecorder.module.start.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

public class GuideFragment2_ViewBinding implements Unbinder {
  private GuideFragment2 target;

  private View btnNextView;

  public GuideFragment2_ViewBinding(final GuideFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when an id is missing or its view
    // has another type, so the layout must contain every one of these ids.
    target.lottieAnimationView1 = Utils.findRequiredViewAsType(source, R.id.lottie_guide1, "field 'lottieAnimationView1'", LottieAnimationView.class);
    target.lottieAnimationView2 = Utils.findRequiredViewAsType(source, R.id.lottie_guide2, "field 'lottieAnimationView2'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onKnifeClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKnifeClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes a repeated unbind stop at the check
    // above.
    this.target = null;

    target.lottieAnimationView1 = null;
    target.lottieAnimationView2 = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
