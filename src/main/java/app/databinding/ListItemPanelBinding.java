/*
 * Inflates list_item_panel and caches its six children, four text views, an image and a
 * LinearLayout, as public fields under a RelativeLayout root. Both inflate overloads build a
 * detached tree, optionally add it to a parent, and hand it to bind. bind also works alone on a
 * root inflated elsewhere, and it either returns a binding with every field set or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemPanelBinding {
  /**
   * Typed as RelativeLayout because bind casts whatever root it is given, so a root of another
   * class makes bind throw ClassCastException.
   */
  private final RelativeLayout rootView;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public final ImageView imageView;

  public final LinearLayout linearContainer;

  public final TextView thirdTextView;

  public final TextView fourthTextView;

  private ListItemPanelBinding(RelativeLayout rootView, TextView firstTextView,
      TextView secondTextView, ImageView imageView, LinearLayout linearContainer,
      TextView thirdTextView, TextView fourthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.imageView = imageView;
    this.linearContainer = linearContainer;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemPanelBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no parent to create layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static ListItemPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_panel, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemPanelBinding bind(View rootView) {
    int id;
    // The first failed lookup breaks out with id still holding that view's id, so the message
    // names only the first missing view, even if later ones are missing too.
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

      return new ListItemPanelBinding((RelativeLayout) rootView, firstTextView, secondTextView,
          imageView, linearContainer, thirdTextView, fourthTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
