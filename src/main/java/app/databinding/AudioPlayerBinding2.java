/*
 * Provides the typed view holder for the audio_player layout under the data binding library. A
 * concrete subclass created by the binding machinery passes every view into the protected
 * constructor, which stores each one in a public final field for callers to use directly. Two
 * bindable variables, a WaveViewModel and a DialogLiveDataState, sit in protected fields behind
 * abstract setters that the subclass implements. Callers get an instance from the static inflate
 * methods, which go through ViewDataBinding.inflateInternal with no parent and no attachment, so
 * the caller must place the returned root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.audio.scopeview.MiniScopeView;
import com.solnero.androidrecorder.view.dialog.DialogLiveDataState;
import com.solnero.androidrecorder.view.player.AudioPlayButton;
import com.solnero.androidrecorder.view.text.PlayerSpeedView;

public abstract class AudioPlayerBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AudioPlayButton playButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final CheckBox loopCheck;

  @NonNull
  public final CheckBox muteCheck;

  @NonNull
  public final ImageView rewindImage;

  @NonNull
  public final ImageView forwardImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView renameImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView loopImage;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final LinearLayoutCompat speedLayout;

  @NonNull
  public final MiniScopeView scopeView;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final SeekBar volumeBar;

  @NonNull
  public final PlayerSpeedView speedView;

  /**
   * Holds a nested binding object rather than a bare View, so the views of that included layout
   * are reached through this object and not through fields of this class.
   */
  @NonNull
  public final ProofEditBinding controlBinding;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView remainText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  @NonNull
  public final TextView labelThirteen;

  @NonNull
  public final TextView labelFourteen;

  @NonNull
  public final View divider;

  @NonNull
  public final WaveView waveView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView warnText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView tipText;

  /**
   * Backing field for the viewModel variable; it is null until a value is supplied, and
   * setViewModel accepts null.
   */
  protected WaveViewModel viewModel;

  /**
   * Backing field for the audioDialog variable; like viewModel, it may be null.
   */
  protected DialogLiveDataState audioDialog;

  /**
   * Arguments are matched by position, and many share a type (fourteen TextView labels in a row),
   * so a reordered call would still compile but wire the wrong views. _localFieldCount goes to
   * ViewDataBinding, which sizes its observed-field tracking from it.
   */
  protected AudioPlayerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, AudioPlayButton playButton,
      NestedScrollView scrollView, ImageView backImage, ImageView nextImage, CheckBox loopCheck,
      CheckBox muteCheck, ImageView rewindImage, ImageView forwardImage, ImageView shareImage,
      ImageView deleteImage, ImageView editImage, ImageView renameImage, ImageView moreImage,
      ImageView closeImage, ImageView loopImage, ImageView lockImage,
      LottieAnimationView animationView, ConstraintLayout controlLayout,
      LinearLayoutCompat speedLayout, MiniScopeView scopeView, SeekBar progressBar, SeekBar volumeBar,
      PlayerSpeedView speedView, ProofEditBinding controlBinding, TextView timeText,
      TextView durationText, TextView currentText, TextView remainText, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive,
      TextView labelSix, TextView labelSeven, TextView labelEight, TextView labelNine,
      TextView labelTen, TextView labelEleven, TextView labelTwelve, TextView labelThirteen,
      TextView labelFourteen, View divider, WaveView waveView, TextView hintText, TextView noteText,
      TextView errorText, TextView warnText, TextView infoText, TextView tipText) {
    // super must run first. The assignments below only copy references and do no lookup, so each
    // argument has to be non-null, as the @NonNull fields declare.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.playButton = playButton;
    this.scrollView = scrollView;
    this.backImage = backImage;
    this.nextImage = nextImage;
    this.loopCheck = loopCheck;
    this.muteCheck = muteCheck;
    this.rewindImage = rewindImage;
    this.forwardImage = forwardImage;
    this.shareImage = shareImage;
    this.deleteImage = deleteImage;
    this.editImage = editImage;
    this.renameImage = renameImage;
    this.moreImage = moreImage;
    this.closeImage = closeImage;
    this.loopImage = loopImage;
    this.lockImage = lockImage;
    this.animationView = animationView;
    this.controlLayout = controlLayout;
    this.speedLayout = speedLayout;
    this.scopeView = scopeView;
    this.progressBar = progressBar;
    this.volumeBar = volumeBar;
    this.speedView = speedView;
    this.controlBinding = controlBinding;
    this.timeText = timeText;
    this.durationText = durationText;
    this.currentText = currentText;
    this.remainText = remainText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
    this.divider = divider;
    this.waveView = waveView;
    this.hintText = hintText;
    this.noteText = noteText;
    this.errorText = errorText;
    this.warnText = warnText;
    this.infoText = infoText;
    this.tipText = tipText;
  }

  public abstract void setViewModel(@Nullable WaveViewModel viewModel);

  public abstract void setAudioDialog(@Nullable DialogLiveDataState audioDialog);

  /**
   * Same as the two-argument form, with the component taken from DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static AudioPlayerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload, so the same layout and no-parent inflation apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // Inflates with the given data binding component, passed untyped.
  @Deprecated
  @NonNull
  public static AudioPlayerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast relies on the binding machinery returning the subclass registered for
    // R.layout.audio_player; any other registration would throw ClassCastException here.
    return (AudioPlayerBinding2) inflateInternal(inflater, R.layout.audio_player, null, false, component);
  }
}
