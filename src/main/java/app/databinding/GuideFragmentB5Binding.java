/*
 * Inflates the layout and looks up its two required children by ID. bind checks them in a fixed
 * order and throws at the first one that is absent, so a binding is only ever built with both
 * views present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

/**
 * View binding for R.layout.fragment_guide_b_5: a guideline and an animation view.
 */
public final class GuideFragmentB5Binding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView animationView;

  private GuideFragmentB5Binding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.animationView = animationView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFragmentB5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the root is added to the parent only
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_guide_b_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFragmentB5Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any break leaves this block past the return and reaches the throw below.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The animation view is looked up by the ID animation_view.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root is cast unchecked; a layout whose root is not a ConstraintLayout fails here.
      return new GuideFragmentB5Binding((ConstraintLayout) rootView, guideline, animationView);
    }
    // getResourceName gives the full "package:id/entry" form, for example ending in
    // id/animation_view when the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
