/*
 * View binding for a screen with a tab strip, an included toolbar and a view pager under a
 * LinearLayout root. bind resolves the tab layout first, then the included toolbar view, which it
 * wraps in its own binding, then the pager. The binding is built only after all three succeed, and
 * a missing child raises a NullPointerException naming its id. Nothing here links the tab layout
 * to the pager.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TabLayout tabLayout;

   /**
    * A nested binding built from the view under includedPanelRoot, so the toolbar's children are
    * reached through this field.
    */
   @NonNull
   public final IncludedToolbarBinding includeToolbar;

   @NonNull
   public final ViewPager viewPager;

   private TabPagerBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
       @NonNull IncludedToolbarBinding includeToolbar, @NonNull ViewPager viewPager) {
      this.rootView = rootView;
      this.tabLayout = tabLayout;
      this.includeToolbar = includeToolbar;
      this.viewPager = viewPager;
   }

   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with a null parent and no attachment.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached so the returned view is this layout's root, which is the view bind
      // expects.
      View root = inflater.inflate(R.layout.activity_select_bg_audio, parent, false);
      if (attachToParent) {
        // parent must be non-null whenever attachToParent is true.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static TabPagerBinding bind(@NonNull View rootView) {
      // Stops at the first missing required child and reports its resource name.
      int id;
      missingId: {
        id = R.id.tab_layout;
        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.includedPanelRoot;
        // Found as a plain View because only its presence is checked here; the nested binding
        // resolves its children.
        View includeToolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (includeToolbar == null) {
          break missingId;
        }
        // The nested bind runs before view_pager is searched, so any exception from the toolbar's
        // own lookups propagates first.
        IncludedToolbarBinding binding_includeToolbar = IncludedToolbarBinding.bind(includeToolbar);

        id = R.id.view_pager;
        ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        // The root must be a LinearLayout for this cast to succeed.
        return new TabPagerBinding((LinearLayout) rootView, tabLayout, binding_includeToolbar,
            viewPager);
      }
      // id holds the failing lookup; for example, a missing view_pager yields a message with that
      // resource name after the toolbar has already been bound.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
