/*
 * Inflates recycler_layout, a LinearLayout root holding a RecyclerView, an image, a nested
 * LinearLayout and a text view, and exposes each as a field. Creation takes three steps: a
 * detached inflate, an optional addView, then id lookups in bind that either build the binding or
 * throw for the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class RecyclerLayoutBinding {
  private final LinearLayout rootView;

  public final ImageView imageView;

  public final LinearLayout linearContainer;

  public final RecyclerView recyclerView;

  public final TextView textView;

  private RecyclerLayoutBinding(LinearLayout rootView, ImageView imageView,
      LinearLayout linearContainer, RecyclerView recyclerView, TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearContainer = linearContainer;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerLayoutBinding inflate(LayoutInflater inflater) {
    // The returned root is not attached anywhere, so the caller adds getRoot() to its own
    // hierarchy.
    return inflate(inflater, null, false);
  }

  public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // The image and container are looked up under the list_ prefixed ids, not image_view and
      // linear_container, so the layout must declare those names.
      id = R.id.list_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.list_linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RecyclerLayoutBinding((LinearLayout) rootView, imageView, linearContainer,
          recyclerView, textView);
    }
    // If recycler_view were absent, id still holds R.id.recycler_view here, and the message
    // carries its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
