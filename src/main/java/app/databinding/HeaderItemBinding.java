/*
 * Inflates the header_item layout and keeps typed references to its image and text children, so
 * callers look them up only once. Both ways of getting a binding end in bind: inflate builds the
 * view tree detached, adds it to the parent only when asked, then passes the root to bind, which
 * finds each child by id and throws if one is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class HeaderItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final TextView textView;

  private HeaderItemBinding(ConstraintLayout rootView, ImageView imageView, TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.header_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new HeaderItemBinding((ConstraintLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
