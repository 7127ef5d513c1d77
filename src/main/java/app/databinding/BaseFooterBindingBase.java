/*
 * Abstract data binding base that holds a title TextView and a content FrameLayout; subclasses
 * pass both to the protected constructor, which forwards the rest to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFooterBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView titleText;

  protected BaseFooterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView titleText, @NonNull FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.titleText = titleText;
  }
}
