/*
 * Binds the activity_sound_effect layout: an included toolbar wrapped in its own ToolbarBinding, a
 * TabLayout and a ViewPager. inflate builds the layout and passes it to bind, which resolves the
 * three ids in order and throws with the name of the first one it cannot find. The class does not
 * implement ViewBinding, so its getRoot is a plain method rather than an override.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.databinding.ToolbarBinding;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;

/**
 * Binding of activity_sound_effect (the sound effect picker of text to speech): the title bar
 * (back, title), the category tabs and the pager of effect lists.
 */
public final class TabPagerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the view with id includedPanelRoot; the toolbar's own children are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this constructor, after all three lookups have succeeded.
   */
  private TabPagerBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned and bound; the branch below does any
    // attaching.
    View root = inflater.inflate(R.layout.activity_sound_effect, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar is bound immediately after it is found, before the tab and pager lookups. If a
      // later lookup fails, that ToolbarBinding is simply dropped along with the rest.
      id = R.id.includedPanelRoot;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new TabPagerBinding((LinearLayout) rootView, toolbarBinding, tabLayout, viewPager);
    }
    // id still names the failing view, turned here into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
