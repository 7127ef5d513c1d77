package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included layout: the header included by RecorderEditBinding (includedHeader). The including binding finds the
 * include's root view and hands it to {@link #bind}; its callers use only that root.
 */
public final class IncludeHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeHeaderBinding(rootView);
  }
}
