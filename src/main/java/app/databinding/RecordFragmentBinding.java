/*
 * Declares the view references and two bindable variables for a data-bound layout. The views
 * include many layouts, icons, RecorderMenuViews, three Lottie animations, a TagSeekBar, and text
 * and edit fields. The class is abstract: inflate goes through the data binding runtime, which
 * creates the concrete subclass for the layout, and that subclass passes the views to the
 * protected constructor. The setters for the AudioReviewViewModel and PlayerModel variables are
 * abstract, so storing them in the protected fields and requesting a rebind is left to the
 * subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel;
import com.solnero.androidrecorder.module.record.activity.PlayerModel;
import com.solnero.androidrecorder.module.record.view.RecorderMenuView;
import com.solnero.androidrecorder.view.TagSeekBar;

public abstract class RecordFragmentBinding extends ViewDataBinding {
  /**
   * Starts null, and this class never writes it; assigning it is left to subclasses or package
   * code.
   */
  protected AudioReviewViewModel viewModel;

  /**
   * Like viewModel, a protected variable slot that this class never assigns; its PlayerModel value
   * is whatever the concrete binding stores.
   */
  protected PlayerModel presenter;

  public final View dividerView;

  public final TextView titleView;

  public final LinearLayout listLayout;

  public final ImageView backIcon;

  public final RelativeLayout toolbarLayout;

  public final RelativeLayout playLayout;

  public final RelativeLayout saveLayout;

  public final ImageView shareIcon;

  public final CheckBox selectCheckBox;

  public final ImageView deleteIcon;

  public final View bottomDivider;

  public final EditText nameEditText;

  public final FrameLayout contentFrame;

  public final ImageView icon1;

  public final ImageView icon2;

  public final ImageView icon3;

  public final ImageView icon4;

  public final ImageView icon5;

  public final ImageView icon6;

  public final RelativeLayout menuLayout1;

  public final RelativeLayout menuLayout2;

  public final LinearLayout menuLayout3;

  public final RelativeLayout menuLayout4;

  public final LinearLayout menuLayout5;

  public final RelativeLayout menuLayout6;

  public final LinearLayout bottomLayout1;

  public final LinearLayout bottomLayout2;

  public final LinearLayout bottomLayout3;

  public final LinearLayout bottomLayout4;

  public final RelativeLayout bottomLayout5;

  public final LinearLayout bottomLayout6;

  public final LinearLayout bottomLayout7;

  public final RelativeLayout bottomLayout8;

  public final LottieAnimationView animationView1;

  public final LottieAnimationView animationView2;

  public final LottieAnimationView animationView3;

  public final RecorderMenuView menuView1;

  public final RecorderMenuView menuView2;

  public final RecorderMenuView menuView3;

  public final RecorderMenuView menuView4;

  public final ConstraintLayout controlsLayout;

  public final ScrollView scrollView1;

  public final ScrollView scrollView2;

  public final TagSeekBar seekBar;

  public final TextView timeView;

  public final TextView durationView;

  public final TextView nameView;

  public final TextView sizeView;

  public final EditText noteEditText;

  public final TextView statusView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the binding tracks. The
   * views follow in one fixed order that a subclass must match exactly: many parameters share a
   * type, so a swapped pair would still compile and bind the wrong view.
   */
  protected RecordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, TextView titleView, LinearLayout listLayout, ImageView backIcon,
      RelativeLayout toolbarLayout, RelativeLayout playLayout, RelativeLayout saveLayout,
      ImageView shareIcon, CheckBox selectCheckBox, ImageView deleteIcon, View bottomDivider,
      EditText nameEditText, FrameLayout contentFrame, ImageView icon1, ImageView icon2,
      ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6,
      RelativeLayout menuLayout1, RelativeLayout menuLayout2, LinearLayout menuLayout3,
      RelativeLayout menuLayout4, LinearLayout menuLayout5, RelativeLayout menuLayout6,
      LinearLayout bottomLayout1, LinearLayout bottomLayout2, LinearLayout bottomLayout3,
      LinearLayout bottomLayout4, RelativeLayout bottomLayout5, LinearLayout bottomLayout6,
      LinearLayout bottomLayout7, RelativeLayout bottomLayout8,
      LottieAnimationView animationView1, LottieAnimationView animationView2,
      LottieAnimationView animationView3, RecorderMenuView menuView1, RecorderMenuView menuView2,
      RecorderMenuView menuView3, RecorderMenuView menuView4, ConstraintLayout controlsLayout,
      ScrollView scrollView1, ScrollView scrollView2, TagSeekBar seekBar, TextView timeView,
      TextView durationView, TextView nameView, TextView sizeView, EditText noteEditText,
      TextView statusView) {
    // Java requires the super call first, and ViewDataBinding uses _localFieldCount here to size
    // its table of field observers.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.titleView = titleView;
    this.listLayout = listLayout;
    this.backIcon = backIcon;
    this.toolbarLayout = toolbarLayout;
    this.playLayout = playLayout;
    this.saveLayout = saveLayout;
    this.shareIcon = shareIcon;
    this.selectCheckBox = selectCheckBox;
    this.deleteIcon = deleteIcon;
    this.bottomDivider = bottomDivider;
    this.nameEditText = nameEditText;
    this.contentFrame = contentFrame;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.menuLayout1 = menuLayout1;
    this.menuLayout2 = menuLayout2;
    this.menuLayout3 = menuLayout3;
    this.menuLayout4 = menuLayout4;
    this.menuLayout5 = menuLayout5;
    this.menuLayout6 = menuLayout6;
    this.bottomLayout1 = bottomLayout1;
    this.bottomLayout2 = bottomLayout2;
    this.bottomLayout3 = bottomLayout3;
    this.bottomLayout4 = bottomLayout4;
    this.bottomLayout5 = bottomLayout5;
    this.bottomLayout6 = bottomLayout6;
    this.bottomLayout7 = bottomLayout7;
    this.bottomLayout8 = bottomLayout8;
    this.animationView1 = animationView1;
    this.animationView2 = animationView2;
    this.animationView3 = animationView3;
    this.menuView1 = menuView1;
    this.menuView2 = menuView2;
    this.menuView3 = menuView3;
    this.menuView4 = menuView4;
    this.controlsLayout = controlsLayout;
    this.scrollView1 = scrollView1;
    this.scrollView2 = scrollView2;
    this.seekBar = seekBar;
    this.timeView = timeView;
    this.durationView = durationView;
    this.nameView = nameView;
    this.sizeView = sizeView;
    this.noteEditText = noteEditText;
    this.statusView = statusView;
  }

  /**
   * Abstract, so the concrete binding decides how the variable is stored and when a rebind is
   * requested.
   */
  public abstract void setViewModel(AudioReviewViewModel viewModel);

  /**
   * Same contract as setViewModel, for the PlayerModel variable.
   */
  public abstract void setPresenter(PlayerModel presenter);

  /**
   * Uses the default DataBindingComponent registered with DataBindingUtil, which is null when none
   * was set.
   */
  public static RecordFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass a component explicitly; the Deprecated mark points them to the
   * three-argument form.
   */
  @Deprecated
  public static RecordFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    // Unlike the view-binding classes, attachToParent goes straight to inflateInternal, and the
    // result is the binding the runtime created for R.layout.fragment_audio_review, typed by the
    // type argument.
    return ViewDataBinding.<RecordFragmentBinding>inflateInternal(inflater, R.layout.fragment_audio_review, parent, attachToParent, bindingComponent);
  }
}
