/*
 * Binds an inflated LinearLayout tree to seven view fields: two RelativeLayouts, two ImageViews,
 * two TextViews, and the root itself as contentLayout. inflate always funnels into bind, which
 * looks up each child by id and throws, naming the first id it does not find.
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

public final class SelectorItemBinding {
  public final RelativeLayout checkLayout;

  public final ImageView checkIcon;

  public final LinearLayout contentLayout;

  public final ImageView arrowIcon;

  public final RelativeLayout actionLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  private final LinearLayout rootLayout;

  private SelectorItemBinding(
      LinearLayout rootLayout,
      RelativeLayout checkLayout,
      ImageView checkIcon,
      LinearLayout contentLayout,
      ImageView arrowIcon,
      RelativeLayout actionLayout,
      TextView titleView,
      TextView subtitleView) {
    this.rootLayout = rootLayout;
    this.checkLayout = checkLayout;
    this.checkIcon = checkIcon;
    this.contentLayout = contentLayout;
    this.arrowIcon = arrowIcon;
    this.actionLayout = actionLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static SelectorItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root for bind; a true attachToParent
    // then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, because it is cast twice: once for contentLayout and once for
   * the root field.
   */
  public static SelectorItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.titleView_143;
      // The lookup uses R.id.titleView_143 and needs a RelativeLayout at that id, whatever the
      // field is called.
      RelativeLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // Not a lookup: contentLayout is rootView itself, because findChildViewById searches only
      // below the root and would not return it. The cast runs before the later lookups, so a root
      // that is not a LinearLayout fails here with ClassCastException even when later children are
      // also missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.titleView_7c0;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView_7e2;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new SelectorItemBinding((LinearLayout) rootView, checkLayout, checkIcon, contentLayout,
          arrowIcon, actionLayout, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
