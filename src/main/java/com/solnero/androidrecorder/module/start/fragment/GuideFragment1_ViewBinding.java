/*
 * Connects GuideFragment1 to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and routes taps on the next button to onKnifeClick
 * through a debouncing listener. unbind undoes all of that. The binding must be built after the
 * layout exists, and a second unbind throws IllegalStateException.
 */
package com.solnero.androidrecorder.module.start.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

public class GuideFragment1_ViewBinding implements Unbinder {
  private GuideFragment1 target;

  private View btnNextView;

  public GuideFragment1_ViewBinding(final GuideFragment1 target, View source) {
    this.target = target;

    View view;
    target.lottieAnimationView1 = Utils.findRequiredViewAsType(source, R.id.lottie_guide1, "field 'lottieAnimationView1'", LottieAnimationView.class);
    target.lottieAnimationView2 = Utils.findRequiredViewAsType(source, R.id.lottie_guide2, "field 'lottieAnimationView2'", LottieAnimationView.class);
    target.lottieAnimationView3 = Utils.findRequiredViewAsType(source, R.id.lottie_guide3, "field 'lottieAnimationView3'", LottieAnimationView.class);
    // The button is looked up once as a plain View so that the same reference can be cast into the
    // fragment field and also kept in btnNextView, which unbind uses later to detach the listener.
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
    GuideFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView1 = null;
    target.lottieAnimationView2 = null;
    target.lottieAnimationView3 = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
