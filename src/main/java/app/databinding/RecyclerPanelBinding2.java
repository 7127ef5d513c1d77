/*
 * Abstract data binding base that holds two ImageViews, a RecyclerView, a LinearLayout and a
 * TextView from one layout. It declares no variables and no inflate method, so a concrete subclass
 * must supply these views and the observable field count through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding2 extends ViewDataBinding {
  public final ImageView iconView1;

  public final ImageView iconView2;

  public final RecyclerView itemList;

  public final LinearLayout emptyLayout;

  public final TextView emptyView;

  protected RecyclerPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView1, ImageView iconView2, RecyclerView itemList, LinearLayout emptyLayout,
      TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.itemList = itemList;
    this.emptyLayout = emptyLayout;
    this.emptyView = emptyView;
  }
}
