/*
 * Declares the typed views and the two model variables of the audio fade in/out layout. A concrete
 * binding supplies the constructor arguments and implements the setters, while inflate asks the
 * data binding runtime to inflate activity_audio_fadeinout and casts the result. The fade model
 * and the wave model sit in protected fields, are read through the getters and are written through
 * the abstract setters. The title bar is held as a nested LayoutWaveTitleBarBinding rather than as
 * a plain view.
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
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.util.AudioFadeinoutModel;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.FramePlayLine;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.player.AudioPlayButton;

/**
 * Data binding of the fade in/out screen (activity_audio_fadeinout): the views AudioFadeinoutActivity
 * uses, its fade model and the wave model whose loading flag shows the loading views. The layout's
 * binding is WaveActivityBinding.
 */
public abstract class RecordBaseBinding extends ViewDataBinding {
  @NonNull public final TextView hintText;
  @NonNull public final AudioPlayButton playbackControl;
  @NonNull public final TextView tvExport;
  @NonNull public final ConstraintLayout waveLayout;
  @NonNull public final FramePlayLine audioWaveView;
  @NonNull public final ImageView fadeInAdd;
  @NonNull public final ImageView fadeInDec;
  @NonNull public final ImageView seekBack;
  @NonNull public final ImageView seekForward;
  @NonNull public final ImageView fadeOutAdd;
  @NonNull public final ImageView fadeOutDec;
  @NonNull public final LottieAnimationView loadingView;
  @NonNull public final ConstraintLayout controlsLayout;
  @NonNull public final SeekBar seekBar;
  /**
   * Nested binding of the included title bar; its views are reached through this field, for
   * example titleBar.titleBarText or titleBar.backButton.
   */
  @NonNull public final LayoutWaveTitleBarBinding titleBar;
  @NonNull public final TextView tvAudioDuration;
  @NonNull public final TextView fadeInLabel;
  @NonNull public final TextView fadeInDurationText;
  @NonNull public final TextView fadeOutLabel;
  @NonNull public final TextView fadeOutDurationText;
  @NonNull public final TextView tvReset;
  @NonNull public final TextView fadeHintText;
  @NonNull public final TextView textCutCurrent;
  @NonNull public final TextView tvProgress;
  @NonNull public final TextView tvAudioDurationHeight;
  @NonNull public final View divider;
  @NonNull public final View loadingMaskView;
  @NonNull public final WaveView bars;

  /**
   * Not assigned by this class's constructor, so it starts null and getViewModel returns null
   * until a model is set.
   */
  protected AudioFadeinoutModel viewModel;

  /**
   * Wave model; like viewModel it starts null here and is filled through setWaveViewModel.
   */
  protected WaveViewModel waveViewModel;

  protected RecordBaseBinding(Object component, View root, int localFieldCount, TextView hintText,
      AudioPlayButton playbackControl, TextView tvExport, ConstraintLayout waveLayout,
      FramePlayLine audioWaveView, ImageView fadeInAdd, ImageView fadeInDec, ImageView seekBack,
      ImageView seekForward, ImageView fadeOutAdd, ImageView fadeOutDec,
      LottieAnimationView loadingView, ConstraintLayout controlsLayout, SeekBar seekBar,
      LayoutWaveTitleBarBinding titleBar, TextView tvAudioDuration, TextView fadeInLabel,
      TextView fadeInDurationText, TextView fadeOutLabel, TextView fadeOutDurationText,
      TextView tvReset, TextView fadeHintText, TextView textCutCurrent, TextView tvProgress,
      TextView tvAudioDurationHeight, View divider, View loadingMaskView, WaveView bars) {
    super(component, root, localFieldCount);
    this.hintText = hintText;
    this.playbackControl = playbackControl;
    this.tvExport = tvExport;
    this.waveLayout = waveLayout;
    this.audioWaveView = audioWaveView;
    this.fadeInAdd = fadeInAdd;
    this.fadeInDec = fadeInDec;
    this.seekBack = seekBack;
    this.seekForward = seekForward;
    this.fadeOutAdd = fadeOutAdd;
    this.fadeOutDec = fadeOutDec;
    this.loadingView = loadingView;
    this.controlsLayout = controlsLayout;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.tvAudioDuration = tvAudioDuration;
    this.fadeInLabel = fadeInLabel;
    this.fadeInDurationText = fadeInDurationText;
    this.fadeOutLabel = fadeOutLabel;
    this.fadeOutDurationText = fadeOutDurationText;
    this.tvReset = tvReset;
    this.fadeHintText = fadeHintText;
    this.textCutCurrent = textCutCurrent;
    this.tvProgress = tvProgress;
    this.tvAudioDurationHeight = tvAudioDurationHeight;
    this.divider = divider;
    this.loadingMaskView = loadingMaskView;
    this.bars = bars;
  }

  /**
   * Marked nullable because nothing here guarantees a model has been set yet.
   */
  @Nullable
  public AudioFadeinoutModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public WaveViewModel getWaveViewModel() {
    return waveViewModel;
  }

  /**
   * Abstract, so the concrete binding for the layout decides how a new fade model reaches its
   * expressions; callers go through this setter rather than the protected field.
   */
  public abstract void setViewModel(@Nullable AudioFadeinoutModel viewModel);

  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

  @NonNull
  public static RecordBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // inflateInternal inflates with no parent and no attachment, using the default binding
    // component. The cast relies on the runtime mapping activity_audio_fadeinout to a subclass of
    // this class; otherwise it throws ClassCastException.
    return (RecordBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_fadeinout,
        null, false, DataBindingUtil.getDefaultComponent());
  }
}
