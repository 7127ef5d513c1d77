/*
 * Declares typed view fields for a data-binding list layout: two icons, a RecyclerView, a
 * LinearLayout container and a title text. The class is abstract, so a concrete binding finds
 * these views and passes them up through the protected constructor. That constructor forwards the
 * component, root and observable-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding2 extends ViewDataBinding {
  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final RecyclerView recyclerView;

  public final LinearLayout container;

  public final TextView titleText;

  protected ListLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, RecyclerView recyclerView, LinearLayout container,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.recyclerView = recyclerView;
    this.container = container;
    this.titleText = titleText;
  }
}
