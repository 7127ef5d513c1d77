/*
 * Abstract binding base that holds the views of a dialog layout and declares setViewModel for a
 * DialogLiveDataState, leaving the binding work to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.view.dialog.DialogLiveDataState;
import com.solnero.androidrecorder.view.text.PlayerSpeedView;

public abstract class PlayerSpeedDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayoutCompat optionsList;

  @NonNull
  public final RelativeLayout optionsContainer;

  @NonNull
  public final PlayerSpeedView speedView;

  @NonNull
  public final CheckBox enableCheckBox;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSixth;

  /**
   * Protected so that a subclass's setViewModel can store the state here; it starts as null.
   */
  protected DialogLiveDataState mViewModel;

  protected PlayerSpeedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayoutCompat optionsList, RelativeLayout optionsContainer,
      PlayerSpeedView speedView, CheckBox enableCheckBox, TextView labelFirst, TextView labelSecond,
      TextView labelThird, TextView labelFourth, TextView labelFifth, TextView labelSixth) {
    // The base is initialized first; _localFieldCount sets how many observable fields a subclass
    // can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.optionsList = optionsList;
    this.optionsContainer = optionsContainer;
    this.speedView = speedView;
    this.enableCheckBox = enableCheckBox;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
  }

  /**
   * Abstract so that each concrete layout decides which views depend on the state; the annotation
   * allows null.
   */
  public abstract void setViewModel(@Nullable DialogLiveDataState viewModel);
}
