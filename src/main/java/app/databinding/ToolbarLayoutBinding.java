/*
 * Holds the views of a toolbar-style layout rooted in a LinearLayout. inflate builds the tree from
 * R.layout.activity_account_security, optionally attaches it, then hands it to bind, which finds
 * each required child in turn, wraps the included bottom bar in its own IncludedHeaderBinding, and
 * throws NullPointerException naming the first ID it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ToolbarLayoutBinding {
  private final LinearLayout rootView;

  public final RelativeLayout container;

  public final View divider;

  public final IncludedHeaderBinding bottomBar;

  public final TextView titleText;

  private ToolbarLayoutBinding(LinearLayout rootView, RelativeLayout container, View divider,
      IncludedHeaderBinding bottomBar, TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.bottomBar = bottomBar;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the view by hand, so a given parent still
   * supplies layout params; passing true requires a non-null parent.
   */
  public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order: container, divider, bottom_bar, title_text. When several are
      // missing, the message names the first one checked.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // bottom_bar is found as a plain View first, then wrapped so its own children are reached
      // through the nested binding.
      IncludedHeaderBinding bindBottomBar = IncludedHeaderBinding.bind(bottomBar);

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarLayoutBinding((LinearLayout) rootView, container, divider, bindBottomBar,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
