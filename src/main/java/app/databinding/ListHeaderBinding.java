/*
 * Wraps the list_header layout in a view-binding object whose LinearLayout root doubles as
 * contentLayout. A close TextView, an outside area and a RecyclerView are found by id. inflate
 * creates the tree detached and optionally adds it to a parent, then hands it to bind, which
 * builds the object or throws on the first missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;

import androidx.viewbinding.ViewBindings;

public final class ListHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final LinearLayout outsideArea;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Its id is language_recycler_view; bind looks it up last.
   */
  @NonNull
  public final RecyclerView languageRecyclerView;

  private ListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
      @NonNull LinearLayout outsideArea, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView languageRecyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.outsideArea = outsideArea;
    this.contentLayout = contentLayout;
    this.languageRecyclerView = languageRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root and not the parent; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id of close_button, outside_area,
   * language_recycler_view.
   */
  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      TextView closeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.outside_area;
      LinearLayout outsideArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (outsideArea == null) {
        break missingId;
      }

      // There is no lookup here because contentLayout and the root are the same LinearLayout. A
      // root of another type throws ClassCastException at this line, before language_recycler_view is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.language_recycler_view;
      RecyclerView languageRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageRecyclerView == null) {
        break missingId;
      }

      // rootView is passed for both the root and contentLayout, so getRoot() and contentLayout are
      // the same instance.
      return new ListHeaderBinding((LinearLayout) rootView, closeButton, outsideArea, contentLayout,
          languageRecyclerView);
    }
    // id names whichever of the three lookups broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
