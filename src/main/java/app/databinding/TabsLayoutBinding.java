/*
 * Holds typed references to the children of a LinearLayout screen, including a nested binding for
 * an included layout. inflate creates the layout detached, optionally adds it to the parent, and
 * passes the root to bind. bind resolves every child by id in a fixed order and throws on the
 * first one absent. The included layout's binding is built from the included root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.view.viewpager.NoScrollViewPager;

import androidx.viewbinding.ViewBindings;

public final class TabsLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A nested binding rather than a view, so the children of the included layout are reached
   * through it.
   */
  @NonNull
  public final IncludedToolbarBinding includedPage;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Typed as a plain View because bind does no cast; only the view's presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View spacer;

  @NonNull
  public final NoScrollViewPager viewPager;

  private TabsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull IncludedToolbarBinding includedPage, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull View divider,
      @NonNull View spacer, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.includedPage = includedPage;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.divider = divider;
    this.spacer = spacer;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_local_bg_audio, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being checked, so the exception reports the first missing one in
    // this order. Example: a missing tv_second is reported after tab_layout, the include and
    // tv_first were all found.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.includedPanelRoot;
      View includedPage = ViewBindings.findChildViewById(rootView, id);
      if (includedPage == null) {
        break missingId;
      }
      // Here the included root is only checked for presence; its own children are resolved by
      // IncludedToolbarBinding.bind.
      IncludedToolbarBinding binding_includedPage = IncludedToolbarBinding.bind(includedPage);

      id = R.id.tv_first;
      TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView textThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_spacer;
      View viewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpacer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = (NoScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type fails with ClassCastException
      // instead of the missing-view message.
      return new TabsLayoutBinding((LinearLayout) rootView, tabLayout, binding_includedPage,
          textFirst, textSecond, textThird, viewDivider, viewSpacer, viewPager);
    }
    // getResourceName converts the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
