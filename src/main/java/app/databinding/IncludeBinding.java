package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included layout: the bar included by the files page bindings (BaseFileFragmentBinding.includedBar, FileFragmentBinding2). The including binding finds the
 * include's root view and hands it to {@link #bind}; its callers use only that root.
 */
public final class IncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeBinding(rootView);
  }
}
