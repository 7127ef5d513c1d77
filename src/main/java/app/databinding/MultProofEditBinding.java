/*
 * Provides the typed view holder for the activity_multproof_edit layout under the data binding
 * library. The concrete subclass hands every view to the protected constructor, and the public
 * final fields expose them, including a nested binding for an included layout. Two bindable
 * variables, a PlayerModel and a MultProofEditViewModel, are held in protected fields and set
 * through abstract setters. Instances come from the static inflate methods, which call
 * ViewDataBinding.inflateInternal with no parent and no attachment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.MultProofEditViewModel;
import com.solnero.androidrecorder.module.record.activity.PlayerModel;

public abstract class MultProofEditBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout editPanel;

  /**
   * Declared as a TextView even though its name suggests a panel.
   */
  @NonNull
  public final TextView bottomPanel;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final ConstraintLayout controlPanel;

  @NonNull
  public final ConstraintLayout sidePanel;

  @NonNull
  public final LinearLayout proofLayout;

  @NonNull
  public final ConstraintLayout toolsPanel;

  @NonNull
  public final RecyclerView pageList;

  @NonNull
  public final SeekBar progressBar;

  /**
   * A nested binding object for an included layout rather than a View; its views are reached
   * through it.
   */
  @NonNull
  public final ProofEditBinding controlBinding;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View divider;

  /**
   * Backing field for the listState variable; null until supplied, and setListState accepts null.
   */
  protected PlayerModel listState;

  /**
   * Backing field for the viewModel variable; setViewModel accepts null as well.
   */
  protected MultProofEditViewModel viewModel;

  /**
   * Views are matched by position, and several neighbours share a type (a run of seven TextViews
   * ending the list), so the order here must match the subclass call exactly. _localFieldCount
   * goes to ViewDataBinding for its observed-field tracking.
   */
  protected MultProofEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, TextView titleText, Button saveButton, ImageView previewImage,
      ConstraintLayout topPanel, ConstraintLayout editPanel, TextView bottomPanel,
      ImageView playImage, ConstraintLayout controlPanel, ConstraintLayout sidePanel,
      LinearLayout proofLayout, ConstraintLayout toolsPanel, RecyclerView pageList,
      SeekBar progressBar, ProofEditBinding controlBinding, TextView hintText, TextView pageText,
      TextView durationText, TextView nameText, TextView labelText, TextView valueText,
      TextView statusText, View divider) {
    // super runs first. The assignments only copy references, so each view argument must be
    // non-null, as the @NonNull fields declare.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.saveButton = saveButton;
    this.previewImage = previewImage;
    this.topPanel = topPanel;
    this.editPanel = editPanel;
    this.bottomPanel = bottomPanel;
    this.playImage = playImage;
    this.controlPanel = controlPanel;
    this.sidePanel = sidePanel;
    this.proofLayout = proofLayout;
    this.toolsPanel = toolsPanel;
    this.pageList = pageList;
    this.progressBar = progressBar;
    this.controlBinding = controlBinding;
    this.hintText = hintText;
    this.pageText = pageText;
    this.durationText = durationText;
    this.nameText = nameText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.divider = divider;
  }

  /**
   * Implemented by the concrete subclass; passing null is permitted.
   */
  public abstract void setListState(@Nullable PlayerModel listState);

  /**
   * Implemented by the concrete subclass; passing null is permitted.
   */
  public abstract void setViewModel(@Nullable MultProofEditViewModel viewModel);

  /**
   * Same as the two-argument form, with the component taken from DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static MultProofEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload, so the layout and no-parent inflation are the same.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Inflates with the given data binding component, passed untyped.
  @Deprecated
  @NonNull
  public static MultProofEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast holds only if the binding machinery returns this type's subclass for
    // R.layout.activity_multproof_edit; otherwise it throws ClassCastException.
    return (MultProofEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_multproof_edit, null, false, component);
  }
}
