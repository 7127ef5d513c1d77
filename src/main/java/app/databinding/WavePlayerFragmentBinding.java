/*
 * Declares typed fields for the views of a layout that holds a `WaveView`, seek bars and an
 * included title bar, plus a `WaveViewModel` variable; the binding logic is left to a subclass.
 * `inflate` goes through `ViewDataBinding.inflateInternal`, which returns the concrete binding for
 * the layout, and the result is cast back to this type. Callers set the model through
 * `setWaveViewModel` and read it with `getWaveViewModel`.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.FramePlayLine;
import com.solnero.androidrecorder.view.audio.WaveView;

public abstract class WavePlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  /**
   * Nested binding for the included title bar, so its children are reached through this object
   * rather than directly.
   */
  @NonNull
  public final LayoutWaveTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout waveLayout;

  @NonNull
  public final FramePlayLine playLine;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final WaveView waveView;

  @NonNull
  public final TextView labelText;

  /**
   * Null until assigned; `getWaveViewModel` returns it exactly as stored.
   */
  protected WaveViewModel waveViewModel;

  /**
   * Subclasses pass in the views found in the layout; _localFieldCount is forwarded to
   * `ViewDataBinding` as the number of observed fields.
   */
  protected WavePlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, TextView hintText, ImageView nextButton, ConstraintLayout waveLayout,
      ImageView prevButton, ImageView playIcon, LottieAnimationView loadingAnimation,
      FramePlayLine playLine, ConstraintLayout controlsLayout, SeekBar volumeSeekBar,
      SeekBar speedSeekBar, LayoutWaveTitleBarBinding titleBar, TextView durationText,
      TextView titleText, TextView valueText, TextView subtitleText, TextView currentTimeText,
      TextView positionText, TextView labelText, View divider, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.hintText = hintText;
    this.nextButton = nextButton;
    this.waveLayout = waveLayout;
    this.prevButton = prevButton;
    this.playIcon = playIcon;
    this.loadingAnimation = loadingAnimation;
    this.playLine = playLine;
    this.controlsLayout = controlsLayout;
    this.volumeSeekBar = volumeSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.titleBar = titleBar;
    this.durationText = durationText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.currentTimeText = currentTimeText;
    this.positionText = positionText;
    this.labelText = labelText;
    this.divider = divider;
    this.waveView = waveView;
  }

  /**
   * Implemented by the concrete subclass. Nothing in this class stores the value, so
   * `getWaveViewModel` reflects it only if that implementation assigns waveViewModel.
   */
  public abstract void setWaveViewModel(@Nullable WaveViewModel viewModel);

  @Nullable
  public WaveViewModel getWaveViewModel() {
    return waveViewModel;
  }

  @NonNull
  public static WavePlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, which is null unless one was set through
    // `DataBindingUtil`.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WavePlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params until it is
    // added somewhere. This overload is deprecated but is still what the one-argument `inflate`
    // calls.
    return (WavePlayerFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_stereo_surround, null, false, component);
  }
}
