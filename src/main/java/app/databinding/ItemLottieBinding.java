/*
 * Binds the item_lottie layout, a ConstraintLayout root holding a title, a label, a
 * LottieAnimationView and a nested ConstraintLayout. inflate creates the view and attaches it to
 * the parent only on request. bind resolves the four children by ID and throws with the name of
 * the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

/**
 * 布局的视图绑定类。
 */
public final class ItemLottieBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Found under the ID item_lottie_view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * A nested ConstraintLayout found under content_layout, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under the ID label.
   */
  @NonNull
  public final TextView labelView;

  private ItemLottieBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView labelView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.labelView = labelView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a view with no parent that is not attached.
   */
  @NonNull
  public static ItemLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLottieBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, animation, content layout, then label; the first null among them decides
    // which ID the error reports.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.item_lottie_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The layout's root must itself be a ConstraintLayout for this cast to succeed.
      return new ItemLottieBinding((ConstraintLayout) rootView, titleView, animationView,
          contentLayout, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
