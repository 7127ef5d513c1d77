/*
 * Declares the typed view fields and two model variables for the item_translate_left data binding,
 * and leaves the binding logic to a concrete subclass. Views reach these fields only through the
 * protected constructor. The static inflate overloads hand the layout to
 * ViewDataBinding.inflateInternal, which inflates it and returns the binding the data binding
 * library creates for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;

import app.filelist.TranslateItemViewModel;

/**
 * Abstract data binding for item_translate_left. The concrete class stores mTranslateViewModel and
 * mPresenter through the two setters and fills these view fields from the layout.
 */
public abstract class TranslateFragmentBinding extends ViewDataBinding {
  public final Barrier barrier;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once, so
   * toggling one of these shows or hides a set of views together.
   */
  public final Group firstGroup;

  public final Group secondGroup;

  public final LottieAnimationView firstAnimation;

  public final LottieAnimationView secondAnimation;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final LinearLayoutCompat controlsContainer;

  public final View divider;

  public final AppCompatTextView firstLabel;

  public final AppCompatTextView secondLabel;

  public final AppCompatTextView thirdLabel;

  public final AppCompatTextView fourthLabel;

  public final ConstraintLayout rootContainer;

  public final TextView firstValue;

  public final TextView secondValue;

  public final TextView thirdValue;

  public final TextView fourthValue;

  /**
   * Protected so the concrete subclass can read the values its setters stored when it computes
   * bindings.
   */
  protected TranslateViewModel mTranslateViewModel;

  protected TranslateItemViewModel mPresenter;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
   * _bindingComponent is the component that binding adapters are looked up on.
   */
  protected TranslateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Group firstGroup, Group secondGroup, LottieAnimationView firstAnimation,
      LottieAnimationView secondAnimation, ImageView firstImage, ImageView secondImage,
      LinearLayoutCompat controlsContainer, View divider, AppCompatTextView firstLabel,
      AppCompatTextView secondLabel, AppCompatTextView thirdLabel, AppCompatTextView fourthLabel,
      ConstraintLayout rootContainer, TextView firstValue, TextView secondValue, TextView thirdValue,
      TextView fourthValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.controlsContainer = controlsContainer;
    this.divider = divider;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.rootContainer = rootContainer;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
  }

  /**
   * The concrete class decides whether storing a model also schedules a rebind.
   */
  public abstract void setTranslateViewModel(TranslateViewModel translateViewModel);

  public abstract void setPresenter(TranslateItemViewModel presenter);

  public static TranslateFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set through DataBindingUtil.setDefaultComponent,
    // or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TranslateFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout into root and attaches it only when attachToRoot is
    // true; the explicit type argument fixes the returned binding type.
    return ViewDataBinding.<TranslateFragmentBinding>inflateInternal(inflater, app.databinding.R.layout.item_translate_left, root, attachToRoot, component);
  }
}
