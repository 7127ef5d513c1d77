package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included layout: the toolbar included by the record and interpretation screens' bindings (RecorderLayoutBinding.toolbarInclude ...). The including binding finds the
 * include's root view and hands it to {@link #bind}; its callers use only that root.
 */
public final class IncludeInterpretationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeInterpretationBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeInterpretationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludeInterpretationBinding(rootView);
  }
}
