/*
 * Inflates or wraps layout fragment_guide_3 and exposes its ConstraintLayout root and its Lottie
 * animation view. Both creation paths end in bind, which throws a NullPointerException naming
 * animation_view if that view is not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

/** View binding of layout fragment_guide_3 (GuideFragment3): the page's animation view. */
public final class GuideFragment3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private GuideFragment3Binding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFragment3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to resolve layout params. Attaching is done separately so that bind
    // receives the layout root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_guide_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFragment3Binding bind(@NonNull View rootView) {
    // Looks among the root's descendants for animation_view; a null result means the layout lacks
    // that ID.
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animation_view);
    if (animationView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.animation_view)));
    }
    // The root view is cast to ConstraintLayout, so a layout with another root type throws
    // ClassCastException here.
    return new GuideFragment3Binding((ConstraintLayout) rootView, animationView);
  }
}
