/*
 * Declares the typed view fields of a data-binding layout on top of ViewDataBinding. A subclass
 * gathers the eight views and passes them to the protected constructor, together with the binding
 * component, the root and a local field count, which are forwarded to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class PageBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ViewPager pager;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields to track. The eight
   * view arguments are stored as given, with no null checks here.
   */
  protected PageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText, ImageView firstIcon, ImageView secondIcon,
      ImageView thirdIcon, ImageView fourthIcon, LinearLayout tabContainer, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.tabContainer = tabContainer;
    this.pager = pager;
  }
}
