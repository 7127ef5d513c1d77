/*
 * Binds the fragment_external_audio layout: the search box, the list, and the empty-state
 * container with its icon and title. inflate creates the layout and delegates to bind. bind
 * resolves the five views in a fixed order and builds the binding only if every one of them is
 * found. If a view is missing, bind throws with that view's resource name instead of returning a
 * half-filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.core.ui.search.SearchView2;

/**
 * View binding of layout fragment_external_audio (the picker's external-audio list: search box,
 * list, and the empty state with its icon and text).
 */
public final class FragmentExternalAudioBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final SearchView2 searchView;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final LinearLayout container;
  @NonNull public final ImageView icon;
  @NonNull public final TextView titleView;

  /**
   * Only bind reaches this constructor, after all five lookups have succeeded, so no field is ever
   * null.
   */
  private FragmentExternalAudioBinding(@NonNull LinearLayout rootView, @NonNull SearchView2 searchView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout container, @NonNull ImageView icon,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.recyclerView = recyclerView;
    this.container = container;
    this.icon = icon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExternalAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the LayoutParams and the layout root is what
    // gets bound.
    View root = inflater.inflate(R.layout.fragment_external_audio, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExternalAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break out of this labelled block leaves
    // id naming the first missing view; later views are never looked up. For example, if
    // empty_container is absent, search_view and recycler_view resolve, id stays at
    // R.id.empty_container, and the code after the block reports that name.
    missingId: {
      id = R.id.search_view;
      SearchView2 searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.empty_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) break missingId;
      id = R.id.empty_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) break missingId;
      id = R.id.empty_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) break missingId;
      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentExternalAudioBinding((LinearLayout) rootView, searchView, recyclerView, container, icon, titleView);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the exception message
    // names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
