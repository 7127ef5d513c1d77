/*
 * Holds typed references to the views of a data-bound translate layout, plus the two bindable view
 * models that the layout's expressions read. Instances come from the static inflate methods, which
 * hand inflation to the data binding runtime and cast the result to this type. A concrete subclass
 * supplies the views through the protected constructor and implements the two abstract setters.
 * Callers set the click handler and the view model after inflating, so the binding has values to
 * evaluate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.filelist.TranslateItemViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;

public abstract class ActivityTranslateBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final LottieAnimationView animationStart;

  @NonNull
  public final LottieAnimationView animationEnd;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final LinearLayoutCompat layoutContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Starts null and is set only through setClickHandler, which the subclass implements.
   */
  @Bindable
  protected TranslateItemViewModel clickHandler;

  /**
   * Starts null and is set only through setTranslateViewModel, which the subclass implements.
   */
  @Bindable
  protected TranslateViewModel translateViewModel;

  /**
   * Passes the binding component, the root and the count of observed local fields to the base
   * class, then stores each child view. A subclass maps these views from the inflated tree before
   * it calls this constructor.
   */
  protected ActivityTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Group groupOne, Group groupTwo, LottieAnimationView animationStart,
      LottieAnimationView animationEnd, ImageView imageStart, ImageView imageEnd,
      LinearLayoutCompat layoutContainer, View divider, AppCompatTextView textOne,
      AppCompatTextView textTwo, AppCompatTextView textThree, AppCompatTextView textFour,
      ConstraintLayout rootContent, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.animationStart = animationStart;
    this.animationEnd = animationEnd;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.layoutContainer = layoutContainer;
    this.divider = divider;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.rootContent = rootContent;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  public abstract void setClickHandler(@Nullable TranslateItemViewModel clickHandler);

  public abstract void setTranslateViewModel(@Nullable TranslateViewModel translateViewModel);

  /**
   * Uses the application-wide default component from DataBindingUtil, so any component set there
   * applies here. With attachToRoot true, the inflated root is added to root.
   */
  @NonNull
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result of inflateInternal is cast to this type, so the layout resource must be one whose
    // generated binding is a subclass of it; otherwise the cast throws ClassCastException.
    return (ActivityTranslateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_translate_right, root, attachToRoot, component);
  }
}
