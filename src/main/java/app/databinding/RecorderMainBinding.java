/*
 * Holds the views of a playback screen with seek, speed and tone controls, plus two bindable
 * models. Instances come from the static inflate methods, which let data binding pick the concrete
 * subclass registered for the layout. The models reach the views only through that subclass's
 * setters, which work with the protected fields below.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.util.AudioSpeedToneChangeModel;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.FramePlayLine;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.player.AudioPlayButton;

/**
 * Abstract data binding for R.layout.activity_audio_speedtonechange. A subclass implements the two model setters and the
 * binding logic. Every view field is set once in the constructor.
 */
public abstract class RecorderMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnReset;

  @NonNull
  public final AudioPlayButton btnPlay;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ConstraintLayout scrollView;

  @NonNull
  public final FramePlayLine progressWaveView;

  @NonNull
  public final ImageView ivAddSpeed;

  @NonNull
  public final ImageView ivAddTone;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final ImageView ivReduceSpeed;

  @NonNull
  public final ImageView ivReduceTone;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout waveLayout;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final SeekBar sbTone;

  /**
   * Binding of an included title-bar layout; its views are reached through this object, not as
   * fields here.
   */
  @NonNull
  public final LayoutWaveTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvToneTitle;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTone;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View separator;

  @NonNull
  public final WaveView waveView;

  /**
   * Starts null; setWaveViewModel is the declared way to set it.
   */
  @Bindable
  protected WaveViewModel waveViewModel;

  /**
   * Starts null, like waveViewModel; setSpeedToneModel is the declared way to set it.
   */
  @Bindable
  protected AudioSpeedToneChangeModel speedToneModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; the view
   * arguments map one-to-one, in order, onto the final fields.
   */
  protected RecorderMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnReset, AudioPlayButton btnPlay, TextView btnSave,
      ConstraintLayout scrollView, FramePlayLine progressWaveView, ImageView ivAddSpeed,
      ImageView ivAddTone, ImageView btnRewind, ImageView btnForward,
      ImageView ivReduceSpeed, ImageView ivReduceTone, LottieAnimationView animationView,
      ConstraintLayout waveLayout, SeekBar sbProgress, SeekBar sbSpeed, SeekBar sbTone,
      LayoutWaveTitleBarBinding titleBar, TextView tvCurrentTime, TextView tvDuration, TextView tvPlay,
      TextView tvSpeedTitle, TextView tvToneTitle, TextView tvPlayTime, TextView tvHint,
      TextView tvSpeed, TextView tvTone, View dividerLine, View separator, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.scrollView = scrollView;
    this.progressWaveView = progressWaveView;
    this.ivAddSpeed = ivAddSpeed;
    this.ivAddTone = ivAddTone;
    this.btnRewind = btnRewind;
    this.btnForward = btnForward;
    this.ivReduceSpeed = ivReduceSpeed;
    this.ivReduceTone = ivReduceTone;
    this.animationView = animationView;
    this.waveLayout = waveLayout;
    this.sbProgress = sbProgress;
    this.sbSpeed = sbSpeed;
    this.sbTone = sbTone;
    this.titleBar = titleBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvPlay = tvPlay;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvToneTitle = tvToneTitle;
    this.tvPlayTime = tvPlayTime;
    this.tvHint = tvHint;
    this.tvSpeed = tvSpeed;
    this.tvTone = tvTone;
    this.dividerLine = dividerLine;
    this.separator = separator;
    this.waveView = waveView;
  }

  /**
   * Null is allowed; what the views show then depends on the subclass.
   */
  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

  public abstract void setSpeedToneModel(@Nullable AudioSpeedToneChangeModel speedToneModel);

  /**
   * Uses the default component held by DataBindingUtil, which is null unless one was set, so by
   * default no custom component is involved.
   */
  @NonNull
  public static RecorderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload; the component argument is passed to inflateInternal unchanged and may be
   * null.
   */
  @NonNull
  @Deprecated
  public static RecorderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the root itself.
    // The type argument assumes the data binding mapper returns a RecorderMainBinding subclass for
    // this layout.
    return ViewDataBinding.<RecorderMainBinding>inflateInternal(inflater, R.layout.activity_audio_speedtonechange, null, false, component);
  }
}
