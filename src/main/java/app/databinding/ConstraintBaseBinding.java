/*
 * Abstract data-binding base that exposes a single ConstraintLayout view; the subclass hands that
 * view to the constructor, which stores it after the ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintRoot;

  protected ConstraintBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintRoot = constraintRoot;
  }
}
