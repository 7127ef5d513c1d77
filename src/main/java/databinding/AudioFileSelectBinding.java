/*
 * Binds the audio picker's root to its header binding, tab strip and pager. inflate builds the
 * tree from audio_file_select and hands the root to bind. bind finds three views in order, wraps
 * the header in an AudioSelectTitleBarBinding, and calls the private constructor. If a required
 * view is absent, bind throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout audio_file_select (the audio tools' file picker: header, the two tabs
 * "file library" and "external audio", and their pager).
 */
public final class AudioFileSelectBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * A nested binding, not a view; the header's own root is titleBar.getRoot().
   */
  @NonNull public final AudioSelectTitleBarBinding titleBar;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager viewPager;

  private AudioFileSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AudioSelectTitleBarBinding titleBar, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, root is added by hand below, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFileSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      // The header is bound as soon as its root is found. A view missing inside the header
      // therefore throws before tab_layout and view_pager are looked up.
      AudioSelectTitleBarBinding titleBarBinding = AudioSelectTitleBarBinding.bind(titleBar);
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) break missingId;
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;
      // The cast runs only after all lookups succeed, and it requires the root to be a
      // LinearLayout.
      return new AudioFileSelectBinding((LinearLayout) rootView, titleBarBinding, tabLayout, viewPager);
    }
    // id still holds the id whose lookup returned null, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
