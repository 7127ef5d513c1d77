/*
 * Holds typed references to the views of the list_layout layout, whose root is a ConstraintLayout.
 * bind looks up the six children in field order and builds the binding only when all of them
 * exist; the first one missing is named in the thrown NullPointerException. Three fields have
 * names that differ from their ids: listView is itemList, titleText is listTitle and subtitleText
 * is listSubtitle.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ListLayoutBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is kept as a plain View, so callers get no narrower type for the header or the
   * footer.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View footerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  private ListLayoutBinding3(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull RecyclerView listView, @NonNull View footerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.listView = listView;
    this.footerView = footerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLayoutBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLayoutBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without being attached, so it can take that parent's
    // layout params; the attach step below needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLayoutBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.headerView;
      // There is no cast here, so any view type under headerView is accepted; the same holds for
      // footerView.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if the given view is not a ConstraintLayout.
      return new ListLayoutBinding3((ConstraintLayout) rootView, headerView, listView, footerView,
          titleText, subtitleText, countText);
    }
    // Only a break gets here. When several views are missing, the one reported is the earliest in
    // the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
