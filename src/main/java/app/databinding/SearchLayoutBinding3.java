/*
 * Inflates search_layout and binds five children under a LinearLayout root: a SearchView2, a
 * RecyclerView, an image, a nested LinearLayout and a text view. It looks up the same
 * list_image_view, list_linear_container, recycler_view and text_view ids as
 * RecyclerLayoutBinding, and checks search_view between the last two. A binding is built by a
 * detached inflate, an optional addView, then bind, which throws for the first required id not
 * found.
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

import com.solnero.androidrecorder.core.ui.search.SearchView2;

public final class SearchLayoutBinding3 {
  private final LinearLayout rootView;

  public final ImageView imageView;

  public final LinearLayout linearContainer;

  public final RecyclerView recyclerView;

  public final SearchView2 searchView;

  public final TextView textView;

  private SearchLayoutBinding3(LinearLayout rootView, ImageView imageView,
      LinearLayout linearContainer, RecyclerView recyclerView, SearchView2 searchView,
      TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearContainer = linearContainer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.textView = textView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchLayoutBinding3 inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a hierarchy and supply its
    // layout params.
    return inflate(inflater, null, false);
  }

  public static SearchLayoutBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchLayoutBinding3 bind(View rootView) {
    int id;
    missingId: {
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

      id = R.id.search_view;
      // The generic lookup takes its type from this assignment, so a view of another class under
      // search_view fails with ClassCastException instead of reaching the missing-id message.
      SearchView2 searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the root cast requires a
      // LinearLayout.
      return new SearchLayoutBinding3((LinearLayout) rootView, imageView, linearContainer,
          recyclerView, searchView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
