/*
 * Binds the search_layout view tree, rooted at a LinearLayout, to typed fields for its icon, inner
 * container, result list, search box and title. inflate builds the layout and bind resolves all
 * five children by id, throwing with the missing id's resource name when one is not found.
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

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.core.ui.search.SearchView2;

public final class SearchLayoutBinding {

  private final LinearLayout rootView;

  public final ImageView icon;

  public final LinearLayout container;

  public final RecyclerView recyclerView;

  public final SearchView2 searchView;

  public final TextView titleView;

  private SearchLayoutBinding(
      LinearLayout rootView,
      ImageView icon,
      LinearLayout container,
      RecyclerView recyclerView,
      SearchView2 searchView,
      TextView titleView) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.titleView = titleView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchLayoutBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the XML root's layout parameters and
    // attaches nothing, so the caller sets parameters when it adds the root.
    return inflate(inflater, null, false);
  }

  public static SearchLayoutBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand, so the binding wraps the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchLayoutBinding bind(View rootView) {
    int id;
    // Lookups run in order and stop at the first absent view; id keeps that view's id for the
    // message below.
    missingId: {
      id = R.id.list_image_view;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list_linear_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView2 searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SearchLayoutBinding((LinearLayout) rootView, icon, container, recyclerView,
          searchView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
