/*
 * Gives typed access to the six required child views of the item_text_material layout, as a
 * view-binding class with no observable data. inflate creates the layout, adds it to a parent only
 * when asked, and hands the root to bind, which looks up each child by id and fails at once,
 * naming the missing id, if any is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class RecordInfoBinding {

  private final ConstraintLayout rootView;

  public final Barrier barrier;

  public final ImageView iconImage;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView detailView;

  public final TextView statusView;

  private RecordInfoBinding(
      ConstraintLayout rootView,
      Barrier barrier,
      ImageView iconImage,
      TextView titleView,
      TextView subtitleView,
      TextView detailView,
      TextView statusView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.iconImage = iconImage;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.statusView = statusView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecordInfoBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added by hand afterwards, so bind receives the
    // inflated root, not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_text_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecordInfoBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this block leaves id naming the
    // first child not found; lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iconImage_f5;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleView_143;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView_7b8;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The status field is filled from the nameView id.
      id = R.id.nameView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and runs only
      // after all six children are found.
      return new RecordInfoBinding((ConstraintLayout) rootView, barrier, iconImage, titleView,
          subtitleView, detailView, statusView);
    }
    // Reached only on a failed lookup; getResourceName turns the stored id into its
    // package:type/entry name, so the message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
