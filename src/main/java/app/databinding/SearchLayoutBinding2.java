/*
 * Holds typed references to the views of search_layout, whose root is a ConstraintLayout, with the
 * toolbar held as a nested ToolbarBinding2. bind checks searchFrame, searchContainer, searchView,
 * the toolbar include and emptyText in that order. The toolbar's root view is bound through
 * ToolbarBinding2.bind before emptyText is looked up. A missing view ends the lookups and is named
 * in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnero.androidrecorder.core.ui.search.SearchView;

import androidx.viewbinding.ViewBindings;

public final class SearchLayoutBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout searchFrame;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final SearchView searchView;

  /**
   * This wraps the included toolbar layout, so its child views are reached through this object
   * rather than directly.
   */
  @NonNull
  public final ToolbarBinding2 toolbarInclude;

  @NonNull
  public final TextView emptyText;

  private SearchLayoutBinding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout searchFrame,
      @NonNull LinearLayout searchContainer, @NonNull SearchView searchView,
      @NonNull ToolbarBinding2 toolbarInclude, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.searchFrame = searchFrame;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
    this.toolbarInclude = toolbarInclude;
    this.emptyText = emptyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so it takes layout params that fit
    // that parent; attaching happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLayoutBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.searchFrame;
      FrameLayout searchFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchFrame == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // The include is found as a plain View first, so a missing include is reported here under
      // this layout's id.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // This runs only after the null check above, so ToolbarBinding2.bind never receives null.
      ToolbarBinding2 binding_toolbarInclude = ToolbarBinding2.bind(toolbarInclude);

      id = R.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new SearchLayoutBinding2((ConstraintLayout) rootView, searchFrame, searchContainer,
          searchView, binding_toolbarInclude, emptyText);
    }
    // id still holds the last lookup attempted, which is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
