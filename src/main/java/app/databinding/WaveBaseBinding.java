/*
 * Declares the fields and variables of a data binding for R.layout.activity_audio_change_voice and
 * leaves the two variable setters to the implementing class. The constructor stores all 31 views
 * it is given, titleBar among them as a nested binding. The getters hand back whatever the setters
 * left in mWaveModel and mVoiceModel. inflate builds the layout through
 * ViewDataBinding.inflateInternal, which picks the concrete binding for the layout id, so callers
 * get a wired instance without naming that class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;

/**
 * Data binding of the change-voice screen (layout activity_audio_change_voice): title bar,
 * waveform with its play line, player controls, the sound-effect grid, the speed and tone bars,
 * reset and save. The views arrive in the order AudioWaveBinding (the implementation) hands them.
 */
public abstract class WaveBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnReset;

  @NonNull
  public final com.solnero.androidrecorder.view.player.AudioPlayButton btnPlay;

  @NonNull
  public final android.widget.TextView btnSave;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final com.solnero.androidrecorder.view.audio.FramePlayLine progressWaveView;

  @NonNull
  public final android.widget.ImageView ivAddSpeed;

  @NonNull
  public final android.widget.ImageView ivAddTone;

  @NonNull
  public final android.widget.ImageView btnRewind;

  @NonNull
  public final android.widget.ImageView btnForward;

  @NonNull
  public final android.widget.ImageView ivReduceSpeed;

  @NonNull
  public final android.widget.ImageView ivReduceTone;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView placeholderIcon;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout waveLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSoundEffect;

  @NonNull
  public final android.widget.SeekBar sbProgress;

  @NonNull
  public final android.widget.SeekBar sbSpeed;

  @NonNull
  public final android.widget.SeekBar sbTone;

  /**
   * A nested binding of an included layout; its views are read through its own fields.
   */
  @NonNull
  public final LayoutWaveTitleBarBinding titleBar;

  @NonNull
  public final android.widget.TextView tvSoundEffectTitle;

  @NonNull
  public final android.widget.TextView tvSpeedToneTitle;

  @NonNull
  public final android.widget.TextView tvCurrentTime;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvPlay;

  @NonNull
  public final android.widget.TextView tvSpeedTitle;

  @NonNull
  public final android.widget.TextView tvToneTitle;

  @NonNull
  public final android.widget.TextView tvPlayTime;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.TextView tvSpeed;

  @NonNull
  public final android.widget.TextView tvTone;

  @NonNull
  public final android.view.View placeholderView;

  @NonNull
  public final com.solnero.androidrecorder.view.audio.WaveView waveformView;

  /**
   * Protected so the implementation's setWaveViewModel can write it. Until that happens it stays
   * null, and getWaveViewModel returns null.
   */
  @Nullable
  protected WaveViewModel mWaveModel;

  /**
   * The same rule holds here: written by setViewModel, read by getViewModel, and null before the
   * first call.
   */
  @Nullable
  protected AudioChangeVoiceModel mVoiceModel;

  /**
   * Positional: the order here must match what the implementation passes. With thirteen TextViews,
   * six ImageViews and three SeekBars, a swap still compiles but puts the wrong view in a field.
   */
  protected WaveBaseBinding(Object bindingComponent, View root, int localFieldCount,
      android.widget.TextView btnReset,
      com.solnero.androidrecorder.view.player.AudioPlayButton btnPlay,
      android.widget.TextView btnSave,
      androidx.core.widget.NestedScrollView scrollView,
      com.solnero.androidrecorder.view.audio.FramePlayLine progressWaveView,
      android.widget.ImageView ivAddSpeed,
      android.widget.ImageView ivAddTone,
      android.widget.ImageView btnRewind,
      android.widget.ImageView btnForward,
      android.widget.ImageView ivReduceSpeed,
      android.widget.ImageView ivReduceTone,
      com.airbnb.lottie.LottieAnimationView placeholderIcon,
      androidx.constraintlayout.widget.ConstraintLayout waveLayout,
      androidx.recyclerview.widget.RecyclerView rvSoundEffect,
      android.widget.SeekBar sbProgress,
      android.widget.SeekBar sbSpeed,
      android.widget.SeekBar sbTone,
      LayoutWaveTitleBarBinding titleBar,
      android.widget.TextView tvSoundEffectTitle,
      android.widget.TextView tvSpeedToneTitle,
      android.widget.TextView tvCurrentTime,
      android.widget.TextView tvDuration,
      android.widget.TextView tvPlay,
      android.widget.TextView tvSpeedTitle,
      android.widget.TextView tvToneTitle,
      android.widget.TextView tvPlayTime,
      android.widget.TextView tvHint,
      android.widget.TextView tvSpeed,
      android.widget.TextView tvTone,
      android.view.View placeholderView,
      com.solnero.androidrecorder.view.audio.WaveView waveformView) {
    // localFieldCount is the number of observable fields ViewDataBinding watches for changes.
    super(bindingComponent, root, localFieldCount);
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
    this.placeholderIcon = placeholderIcon;
    this.waveLayout = waveLayout;
    this.rvSoundEffect = rvSoundEffect;
    this.sbProgress = sbProgress;
    this.sbSpeed = sbSpeed;
    this.sbTone = sbTone;
    this.titleBar = titleBar;
    this.tvSoundEffectTitle = tvSoundEffectTitle;
    this.tvSpeedToneTitle = tvSpeedToneTitle;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvPlay = tvPlay;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvToneTitle = tvToneTitle;
    this.tvPlayTime = tvPlayTime;
    this.tvHint = tvHint;
    this.tvSpeed = tvSpeed;
    this.tvTone = tvTone;
    this.placeholderView = placeholderView;
    this.waveformView = waveformView;
  }

  /**
   * getWaveViewModel reads mWaveModel directly, so an implementation must assign that field for
   * the getter to return what was set; a null argument is allowed.
   */
  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

  /**
   * Likewise getViewModel returns mVoiceModel, so the implementation has to store the argument
   * there.
   */
  public abstract void setViewModel(@Nullable AudioChangeVoiceModel viewModel);

  @Nullable
  public WaveViewModel getWaveViewModel() {
    return mWaveModel;
  }

  @Nullable
  public AudioChangeVoiceModel getViewModel() {
    return mVoiceModel;
  }

  @NonNull
  public static WaveBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must put getRoot() on screen
    // itself; the binding component is DataBindingUtil's default. The generic result is cast to
    // WaveBaseBinding, so the layout's generated binding must extend this class, or a
    // ClassCastException follows.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_change_voice, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
