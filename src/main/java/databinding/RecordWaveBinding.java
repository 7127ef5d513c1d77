/*
 * Binds the record_wave layout: the nested title bar binding, the waveform and split layout, time
 * labels, seek bar, player and cut controls, and save. inflate creates the layout with no parent
 * and hands it to bind. bind resolves all sixteen ids in a fixed order, and only when every one is
 * found does it bind the title bar and call the constructor. If a view is missing, bind throws
 * with that view's resource name. A WaveViewModel reference can be stored separately through
 * setViewModel.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LayoutWaveTitleBarBinding;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.audio.split.ClipsSplitLayout;

/**
 * Binding of layout record_wave, the audio split screen (AudioSplitActivity): title bar, waveform and
 * its split layout (play line and split handle), time labels, position bar, player and split-point
 * controls, save; and the screen's wave view model.
 */
public final class RecordWaveBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * A nested binding built from the view with id title_bar, so its own children are reached
   * through this object.
   */
  @NonNull public final LayoutWaveTitleBarBinding titleBar;
  @NonNull public final WaveView waveView;
  @NonNull public final ClipsSplitLayout forecastBasedOnHistoryData;
  @NonNull public final TextView startLabel;
  @NonNull public final TextView currentLabel;
  @NonNull public final TextView midTime;
  @NonNull public final TextView maxLabel;
  @NonNull public final TextView settingInfo;
  @NonNull public final SeekBar seekBar;
  @NonNull public final ImageView rewind10s;
  @NonNull public final ImageView startOrPause;
  @NonNull public final ImageView forward10s;
  @NonNull public final ImageView ivCutLeft;
  @NonNull public final ImageView ivCutMark;
  @NonNull public final ImageView ivCutRight;
  @NonNull public final TextView save;
  /**
   * Stays null until setViewModel is called. It is the only mutable field here.
   */
  @Nullable private WaveViewModel viewModel;

  /**
   * Only bind calls this constructor. Many parameters share a type; for example startLabel,
   * currentLabel, midTime, maxLabel and settingInfo are all TextViews, so a reordered argument
   * compiles and silently swaps labels.
   */
  private RecordWaveBinding(@NonNull LinearLayout rootView, @NonNull LayoutWaveTitleBarBinding titleBar,
      @NonNull WaveView waveView, @NonNull ClipsSplitLayout forecastBasedOnHistoryData,
      @NonNull TextView startLabel, @NonNull TextView currentLabel, @NonNull TextView midTime,
      @NonNull TextView maxLabel, @NonNull TextView settingInfo, @NonNull SeekBar seekBar,
      @NonNull ImageView rewind10s, @NonNull ImageView startOrPause, @NonNull ImageView forward10s,
      @NonNull ImageView ivCutLeft, @NonNull ImageView ivCutMark, @NonNull ImageView ivCutRight,
      @NonNull TextView save) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.waveView = waveView;
    this.forecastBasedOnHistoryData = forecastBasedOnHistoryData;
    this.startLabel = startLabel;
    this.currentLabel = currentLabel;
    this.midTime = midTime;
    this.maxLabel = maxLabel;
    this.settingInfo = settingInfo;
    this.seekBar = seekBar;
    this.rewind10s = rewind10s;
    this.startOrPause = startOrPause;
    this.forward10s = forward10s;
    this.ivCutLeft = ivCutLeft;
    this.ivCutMark = ivCutMark;
    this.ivCutRight = ivCutRight;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The wave view model whose loaded waveform the screen draws. */
  public void setViewModel(@Nullable WaveViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @NonNull
  public static RecordWaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Unlike the other bindings, this one has no parent or attach overload. The root is always
    // inflated detached, without parent-derived LayoutParams.
    return bind(inflater.inflate(R.layout.record_wave, null, false));
  }

  @NonNull
  public static RecordWaveBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it at the first view not found. For
    // example, if seek_bar is missing, the first eight lookups succeed, id stays at R.id.seek_bar,
    // and the remaining seven are never looked up.
    missingId: {
      id = R.id.title_bar;
      // Looked up as a plain View because it is turned into a LayoutWaveTitleBarBinding only after
      // every lookup succeeds.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) break missingId;
      id = R.id.wave_view;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) break missingId;
      id = R.id.forecast_based_on_history_data;
      ClipsSplitLayout split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) break missingId;
      id = R.id.start_label;
      TextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) break missingId;
      id = R.id.current_label;
      TextView currentLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLabel == null) break missingId;
      id = R.id.mid_time;
      TextView midTime = ViewBindings.findChildViewById(rootView, id);
      if (midTime == null) break missingId;
      id = R.id.max_label;
      TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) break missingId;
      id = R.id.setting_info;
      TextView settingInfo = ViewBindings.findChildViewById(rootView, id);
      if (settingInfo == null) break missingId;
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) break missingId;
      id = R.id.rewind_10s;
      ImageView rewind10s = ViewBindings.findChildViewById(rootView, id);
      if (rewind10s == null) break missingId;
      id = R.id.start_or_pause;
      ImageView startOrPause = ViewBindings.findChildViewById(rootView, id);
      if (startOrPause == null) break missingId;
      id = R.id.forward_10s;
      ImageView forward10s = ViewBindings.findChildViewById(rootView, id);
      if (forward10s == null) break missingId;
      id = R.id.iv_cut_left;
      ImageView ivCutLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivCutLeft == null) break missingId;
      id = R.id.iv_cut_mark;
      ImageView ivCutMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCutMark == null) break missingId;
      id = R.id.iv_cut_right;
      ImageView ivCutRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCutRight == null) break missingId;
      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) break missingId;
      // Reached only when all sixteen views were found. The cast throws ClassCastException unless
      // the layout root is a LinearLayout.
      return new RecordWaveBinding((LinearLayout) rootView, LayoutWaveTitleBarBinding.bind(titleBar),
          waveView, split, startLabel, currentLabel, midTime, maxLabel, settingInfo, seekBar,
          rewind10s, startOrPause, forward10s, ivCutLeft, ivCutMark, ivCutRight, save);
    }
    // Converts the failing id into its package:id/name form for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
