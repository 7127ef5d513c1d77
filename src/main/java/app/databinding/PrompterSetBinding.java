/*
 * Abstract data binding for a prompter settings screen. The constructor stores every view
 * reference once, after the ViewDataBinding setup. A subclass supplies setViewModel and the
 * binding logic. The view model lives in a protected @Bindable field, which getViewModel reads
 * back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel;
import com.solnero.androidrecorder.view.text.ValueAdjusterView;

public abstract class PrompterSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ValueAdjusterView fsvFontSize;

  @NonNull
  public final ValueAdjusterView fsvScrollSpeed;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Binding of an included layout rather than a single view, so its own views are reached through
   * this object.
   */
  @NonNull
  public final IncludedHeaderBinding promptControls;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final TextView fontText;

  /**
   * Starts null; setViewModel is the declared way to set it, and getViewModel returns it as is.
   */
  @Bindable
  protected PrompterSetViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which uses it to size its table of
   * observed fields.
   */
  protected PrompterSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView saveButton, ValueAdjusterView fsvFontSize,
      ValueAdjusterView fsvScrollSpeed, TextView previewText, ImageView closeButton,
      ImageView settingsButton, ImageView helpButton, ConstraintLayout topBar,
      ConstraintLayout bottomBar, ScrollView scrollView, TextView titleText,
      IncludedHeaderBinding promptControls, TextView doneText, TextView cancelText,
      TextView resetText, TextView confirmText, TextView colorText, TextView fontText) {
    // The super call must come first; the view fields are assigned after it and are final, so they
    // stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.fsvFontSize = fsvFontSize;
    this.fsvScrollSpeed = fsvScrollSpeed;
    this.previewText = previewText;
    this.closeButton = closeButton;
    this.settingsButton = settingsButton;
    this.helpButton = helpButton;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.promptControls = promptControls;
    this.doneText = doneText;
    this.cancelText = cancelText;
    this.resetText = resetText;
    this.confirmText = confirmText;
    this.colorText = colorText;
    this.fontText = fontText;
  }

  /**
   * Abstract: the subclass decides how the model is stored and applied, and getViewModel only sees
   * what ends up in mViewModel.
   */
  public abstract void setViewModel(@Nullable PrompterSetViewModel viewModel);

  @Nullable
  public PrompterSetViewModel getViewModel() {
    return mViewModel;
  }
}
