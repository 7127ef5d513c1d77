/*
 * Wraps one inflated list-row layout so callers reach its two icons, two text views and divider
 * through typed fields instead of repeated lookups. A caller can use inflate, which hands the new
 * view to bind, or pass an already inflated row straight to bind. bind resolves every child before
 * the private constructor runs, so a returned instance never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ConstraintItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View divider;

  private ConstraintItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated row itself rather than the
    // parent. Layout params from parent still apply, and the row is added by hand below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_speaker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still names the child that was not
    // found.
    missingId: {
      id = R.id.iconLeft;
      ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconLeft);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconRight);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitleView);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      // This is reached only when all five children were found. The root is cast to
      // ConstraintLayout, so a root of another type fails here with ClassCastException instead of
      // the missing-view message.
      return new ConstraintItemBinding((ConstraintLayout) rootView, iconLeft, iconRight, titleView,
          subtitleView, divider);
    }
    // getResourceName turns the failing ID into a full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
