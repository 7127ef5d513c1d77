/*
 * View binding for a LinearLayout screen with a tab strip, an included toolbar and a view pager.
 * inflate creates the tree from its layout resource and hands the root to bind. bind finds the
 * three children by id, wraps the include in its own ToolbarBinding, and throws a
 * NullPointerException naming the first view it cannot find. getRoot returns the root LinearLayout
 * for use as a content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final ViewPager viewPager;

  private TabPagerBinding3(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolbarInclude, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbarInclude = toolbarInclude;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView follows only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_speaket_set_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The toolbar include is located under the id includedPanelRoot, not under a
      // toolbar-specific id.
      id = R.id.includedPanelRoot;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Any check of the toolbar's inner views is left to ToolbarBinding.bind, which searches
      // inside the include view.
      ToolbarBinding toolbarIncludeBinding = ToolbarBinding.bind(toolbarInclude);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The binding keeps the ToolbarBinding rather than the raw include view, so callers reach
      // toolbar views through toolbarInclude. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new TabPagerBinding3((LinearLayout) rootView, tabLayout,
          toolbarIncludeBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
