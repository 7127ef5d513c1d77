/*
 * Inflates toolbar_panel and resolves eight children under a RelativeLayout root: four text views,
 * a ConstraintLayout, an image, a LinearLayout and a plain View kept as contentView. bind checks
 * them in field order and builds the binding only when every lookup succeeds; otherwise it throws
 * for the first missing id. Six of the ids are the ones ListItemPanelBinding also uses, with
 * constraint_container and content_view added here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ToolbarPanelBinding {
  private final RelativeLayout rootView;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public final ConstraintLayout constraintContainer;

  public final ImageView imageView;

  public final LinearLayout linearContainer;

  public final TextView thirdTextView;

  public final TextView fourthTextView;

  /**
   * Declared only as View, so any view class under content_view satisfies the lookup, which checks
   * only that the view is present.
   */
  public final View contentView;

  /**
   * Private, so an instance can only come from bind, which passes no null views.
   */
  private ToolbarPanelBinding(RelativeLayout rootView, TextView firstTextView,
      TextView secondTextView, ConstraintLayout constraintContainer, ImageView imageView,
      LinearLayout linearContainer, TextView thirdTextView, TextView fourthTextView,
      View contentView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.constraintContainer = constraintContainer;
    this.imageView = imageView;
    this.linearContainer = linearContainer;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.contentView = contentView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ToolbarPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_panel, parent, false);
    // Adding after inflation means parent must be non-null when attachToParent is true; the
    // inflate call itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarPanelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // constraint_container is checked third, so if both it and a later view are missing, the
      // message names constraint_container.
      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // All eight views were found here; the cast fails with ClassCastException if the root is not
      // a RelativeLayout.
      return new ToolbarPanelBinding((RelativeLayout) rootView, firstTextView, secondTextView,
          constraintContainer, imageView, linearContainer, thirdTextView, fourthTextView,
          contentView);
    }
    // The message holds the resource name of the first failed id, for example the one for
    // content_view when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
