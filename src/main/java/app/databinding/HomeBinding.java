/*
 * Holds typed references to the views of the fragment_main layout for Android data binding, as an
 * abstract base whose concrete subclass supplies the views through the protected constructor. The
 * static inflate methods build the layout through ViewDataBinding.inflateInternal, which creates
 * that subclass instance; the one-argument form uses the app-wide default binding component. Each
 * view field is final and set once, so a binding keeps pointing at the same view tree for its
 * whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.solnero.androidrecorder.view.banner.HomeBanner;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public abstract class HomeBinding extends ViewDataBinding {

  public final Banner banner;

  public final AppBarLayout appBar;

  public final HomeBanner homeBanner;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout bottomLayout;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * A binding object of its own, so the views inside it are reached through it rather than as
   * fields of this class.
   */
  public final BannerHeaderBinding includedLayout;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final LottieAnimationView lottieView;

  public final NestedScrollView scrollView;

  public final RecyclerView recyclerView;

  public final LinearLayout bottomBar;

  public final ImageView emptyImage;

  public final Toolbar toolbar;

  public final CircleIndicator indicator;

  /**
   * The first three arguments go to ViewDataBinding, where _localFieldCount is how many observable
   * fields the subclass tracks; every view after them is stored exactly as passed, with no null
   * checks.
   */
  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, HomeBanner homeBanner, Banner banner, ConstraintLayout contentLayout,
      ConstraintLayout bottomLayout, CoordinatorLayout coordinatorLayout,
      BannerHeaderBinding includedLayout, ImageView emptyImage, CircleIndicator indicator,
      ImageView leftImage, ImageView rightImage, LottieAnimationView lottieView,
      NestedScrollView scrollView, RecyclerView recyclerView, LinearLayout bottomBar,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.homeBanner = homeBanner;
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.includedLayout = includedLayout;
    this.emptyImage = emptyImage;
    this.indicator = indicator;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.lottieView = lottieView;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
  }

  public static HomeBinding inflate(LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so a component set app-wide also applies to this
    // binding.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attach false means the inflated root is added nowhere; callers take
    // getRoot() and place it themselves.
    return ViewDataBinding.<HomeBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }
}
