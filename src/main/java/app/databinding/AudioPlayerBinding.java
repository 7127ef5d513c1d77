/*
 * Holds typed references to the views of the audio_player layout, so callers need no lookups of
 * their own. inflate builds the view tree without attaching it, adds it to the parent only on
 * request, then hands the root to bind. bind looks up fourteen required children by ID in a fixed
 * order and throws at the first one missing. The constructor stores those views and separately
 * looks up the line view on the root. No view field is ever reassigned, so each binding stays tied
 * to the one tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.audio.scopeview.ScopeView;

/**
 * 音频播放器布局的视图绑定类。
 */
public final class AudioPlayerBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to ConstraintLayout, so a layout
   * with a different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Found under the ID player_bg.
   */
  @NonNull
  public final View backgroundView;

  /**
   * Found under the ID progress_scope_view.
   */
  @NonNull
  public final ScopeView scopeView;

  @NonNull
  public final SeekBar progressSeekBar;

  /**
   * Found under the ID text_current_time.
   */
  @NonNull
  public final TextView currentTimeText;

  /**
   * Found under the ID text_time.
   */
  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView statusText;

  /**
   * Found under the ID top_divider.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final WaveView waveView;

  /** The row separator (AudioTrackAdapter2 hides it on a single or last row). */
  @NonNull
  public final View line;

  /**
   * Only bind calls this, after every view passed in has been found. line is not a parameter and
   * is looked up here instead, so a layout without that ID leaves it null rather than making bind
   * throw.
   */
  private AudioPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView playButton,
      @NonNull ImageView closeButton, @NonNull LottieAnimationView animationView,
      @NonNull View backgroundView, @NonNull ScopeView scopeView,
      @NonNull SeekBar progressSeekBar, @NonNull TextView currentTimeText,
      @NonNull TextView durationText, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView speedText, @NonNull TextView statusText, @NonNull View dividerView,
      @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.closeButton = closeButton;
    this.animationView = animationView;
    this.backgroundView = backgroundView;
    this.scopeView = scopeView;
    this.progressSeekBar = progressSeekBar;
    this.currentTimeText = currentTimeText;
    this.durationText = durationText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.speedText = speedText;
    this.statusText = statusText;
    this.dividerView = dividerView;
    this.waveView = waveView;
    // findViewById also matches the root itself, whereas the lookups in bind search only the
    // root's children and their descendants.
    this.line = rootView.findViewById(R.id.line);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach false so the parent only supplies layout params, then adds the view
   * itself when asked. When attachToParent is true, parent must be non-null, because addView is
   * called on it.
   */
  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and keeps the ID being looked up in id. If close_button
   * and text_speed were both missing, the message names close_button, since it is checked first
   * and later lookups never run.
   */
  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup break out to the one shared throw below instead
    // of repeating it fourteen times.
    missingId: {
      id = R.id.button_play;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.player_lottie_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.player_bg;
      View playerBg = ViewBindings.findChildViewById(rootView, id);
      if (playerBg == null) {
        break missingId;
      }

      id = R.id.progress_scope_view;
      ScopeView progressScopeView = ViewBindings.findChildViewById(rootView, id);
      if (progressScopeView == null) {
        break missingId;
      }

      id = R.id.progress_seek_bar;
      SeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.text_current_time;
      TextView textCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentTime == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.text_speed;
      TextView textSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textSpeed == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Argument order must match the constructor: playerBg becomes backgroundView, textTime
      // becomes durationText, and topDivider becomes dividerView.
      return new AudioPlayerBinding((ConstraintLayout) rootView, buttonPlay, closeButton,
          animationView, playerBg, progressScopeView, progressSeekBar, textCurrentTime, textTime,
          titleText, subtitleText, textSpeed, textStatus, topDivider, waveView);
    }
    // Reached only by a break, so id still holds the ID whose lookup returned null;
    // getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
