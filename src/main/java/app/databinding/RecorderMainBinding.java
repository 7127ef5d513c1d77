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
 * Abstract data binding for R.layout.main. A subclass implements the two model setters and the
 * binding logic. Every view field is set once in the constructor.
 */
public abstract class RecorderMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeText;

  @NonNull
  public final AudioPlayButton playButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ConstraintLayout controlsPanel;

  @NonNull
  public final FramePlayLine playLine;

  @NonNull
  public final ImageView skipBackIcon;

  @NonNull
  public final ImageView skipForwardIcon;

  @NonNull
  public final ImageView rewindIcon;

  @NonNull
  public final ImageView fastForwardIcon;

  @NonNull
  public final ImageView loopIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout waveContainer;

  @NonNull
  public final SeekBar volumeBar;

  @NonNull
  public final SeekBar speedBar;

  @NonNull
  public final SeekBar pitchBar;

  /**
   * This is the binding of an included layout, not a view. The included views are reached through
   * it.
   */
  @NonNull
  public final ProofEditBinding proofEdit;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView pitchText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView loopText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView markerText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View separator;

  @NonNull
  public final WaveView waveView;

  @Bindable
  protected WaveViewModel mWaveViewModel;

  @Bindable
  protected AudioSpeedToneChangeModel mSpeedToneModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views are handed
   * in already resolved, in this fixed order, and several neighbouring parameters share a type, so
   * a swap still compiles.
   */
  protected RecorderMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView timeText, AudioPlayButton playButton, TextView durationText,
      ConstraintLayout controlsPanel, FramePlayLine playLine, ImageView skipBackIcon,
      ImageView skipForwardIcon, ImageView rewindIcon, ImageView fastForwardIcon,
      ImageView loopIcon, ImageView shareIcon, LottieAnimationView animationView,
      ConstraintLayout waveContainer, SeekBar volumeBar, SeekBar speedBar, SeekBar pitchBar,
      ProofEditBinding proofEdit, TextView speedText, TextView pitchText, TextView volumeText,
      TextView loopText, TextView startText, TextView endText, TextView markerText,
      TextView nameText, TextView noteText, View dividerLine, View separator, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
    this.playButton = playButton;
    this.durationText = durationText;
    this.controlsPanel = controlsPanel;
    this.playLine = playLine;
    this.skipBackIcon = skipBackIcon;
    this.skipForwardIcon = skipForwardIcon;
    this.rewindIcon = rewindIcon;
    this.fastForwardIcon = fastForwardIcon;
    this.loopIcon = loopIcon;
    this.shareIcon = shareIcon;
    this.animationView = animationView;
    this.waveContainer = waveContainer;
    this.volumeBar = volumeBar;
    this.speedBar = speedBar;
    this.pitchBar = pitchBar;
    this.proofEdit = proofEdit;
    this.speedText = speedText;
    this.pitchText = pitchText;
    this.volumeText = volumeText;
    this.loopText = loopText;
    this.startText = startText;
    this.endText = endText;
    this.markerText = markerText;
    this.nameText = nameText;
    this.noteText = noteText;
    this.dividerLine = dividerLine;
    this.separator = separator;
    this.waveView = waveView;
  }

  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

  public abstract void setSpeedToneModel(@Nullable AudioSpeedToneChangeModel speedToneModel);

  /**
   * Uses DataBindingUtil's default component, which is null unless one has been set.
   */
  @NonNull
  public static RecorderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates with a null parent and no attaching, so the caller must add the root to a
   * container.
   */
  @NonNull
  @Deprecated
  public static RecorderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecorderMainBinding>inflateInternal(inflater, R.layout.main, null, false, component);
  }
}
