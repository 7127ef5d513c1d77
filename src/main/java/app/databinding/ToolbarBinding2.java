package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included layout: the toolbar included by SearchLayoutBinding2 (toolbarInclude). The including binding finds the
 * include's root view and hands it to {@link #bind}; its callers use only that root.
 */
public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  private ToolbarBinding2(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ToolbarBinding2(rootView);
  }
}
