/*
 * Gives the mixing screen typed access to the views of layout activity_audio_mixing. Both inflate
 * overloads create the tree and pass its root to bind, which looks up every required view by id in
 * a fixed order and builds the binding through the private constructor. The embedded title bar is
 * wrapped in its own LayoutWaveTitleBarBinding. If any id is absent, bind stops at the first one
 * missing and throws, naming that id, so a binding never holds a partial set of views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.LayoutWaveTitleBarBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout activity_audio_mixing (the mixing screen: title bar with the output name, the
 * track list or its empty state, long/short mode and repeat, the mix player and the mix button).
 */
public final class ActivityAudioMixingBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final LayoutWaveTitleBarBinding titleBar;
  @NonNull public final View selectFileButton;
  @NonNull public final View addButton;
  @NonNull public final RecyclerView trackList;
  @NonNull public final View emptyContainer;
  @NonNull public final ImageView emptyIcon;
  @NonNull public final TextView emptyText;
  @NonNull public final View longModeButton;
  @NonNull public final ImageView longModeIcon;
  @NonNull public final View shortModeButton;
  @NonNull public final ImageView shortModeIcon;
  @NonNull public final TextView repeatText;
  @NonNull public final CompoundButton repeatSwitch;
  @NonNull public final View playButton;
  @NonNull public final View playIcon;
  @NonNull public final TextView playText;
  @NonNull public final TextView currentTime;
  @NonNull public final SeekBar progressBar;
  @NonNull public final TextView totalTime;
  @NonNull public final View mixButton;

  /**
   * Only stores views that bind has already found and checked; it does no lookup of its own, which
   * keeps bind the single way to build a binding.
   */
  private ActivityAudioMixingBinding(@NonNull View rootView, @NonNull LayoutWaveTitleBarBinding titleBar, @NonNull View selectFileButton, @NonNull View addButton, @NonNull RecyclerView trackList, @NonNull View emptyContainer, @NonNull ImageView emptyIcon, @NonNull TextView emptyText, @NonNull View longModeButton, @NonNull ImageView longModeIcon, @NonNull View shortModeButton, @NonNull ImageView shortModeIcon, @NonNull TextView repeatText, @NonNull CompoundButton repeatSwitch, @NonNull View playButton, @NonNull View playIcon, @NonNull TextView playText, @NonNull TextView currentTime, @NonNull SeekBar progressBar, @NonNull TextView totalTime, @NonNull View mixButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.selectFileButton = selectFileButton;
    this.addButton = addButton;
    this.trackList = trackList;
    this.emptyContainer = emptyContainer;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.longModeButton = longModeButton;
    this.longModeIcon = longModeIcon;
    this.shortModeButton = shortModeButton;
    this.shortModeIcon = shortModeIcon;
    this.repeatText = repeatText;
    this.repeatSwitch = repeatSwitch;
    this.playButton = playButton;
    this.playIcon = playIcon;
    this.playText = playText;
    this.currentTime = currentTime;
    this.progressBar = progressBar;
    this.totalTime = totalTime;
    this.mixButton = mixButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioMixingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioMixingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when a parent is given still lets the parent turn the root's layout_
    // attributes into layout params, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_audio_mixing, parent, false);
    if (attachToParent) {
      // Adding here rather than through inflate keeps the inflated root as the value passed to
      // bind; inflating with true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioMixingBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after a break it names exactly the view that was
    // not found.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and only a complete set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.title_bar;
      // findChildViewById searches the views under rootView, not rootView itself. If title_bar is
      // missing, nothing else is checked and the error names title_bar.
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) break missingId;
      // The title bar's own views are bound from its container view, so its nested ids are
      // resolved inside title_bar only.
      LayoutWaveTitleBarBinding titleBar = LayoutWaveTitleBarBinding.bind(titleBarView);
      id = R.id.select_file_button;
      View selectFileButton = ViewBindings.findChildViewById(rootView, id);
      if (selectFileButton == null) break missingId;
      id = R.id.add_button;
      View addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) break missingId;
      id = R.id.track_list;
      RecyclerView trackList = ViewBindings.findChildViewById(rootView, id);
      if (trackList == null) break missingId;
      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) break missingId;
      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) break missingId;
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) break missingId;
      id = R.id.long_mode_button;
      View longModeButton = ViewBindings.findChildViewById(rootView, id);
      if (longModeButton == null) break missingId;
      id = R.id.long_mode_icon;
      ImageView longModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (longModeIcon == null) break missingId;
      id = R.id.short_mode_button;
      View shortModeButton = ViewBindings.findChildViewById(rootView, id);
      if (shortModeButton == null) break missingId;
      id = R.id.short_mode_icon;
      ImageView shortModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortModeIcon == null) break missingId;
      id = R.id.repeat_text;
      TextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) break missingId;
      id = R.id.repeat_switch;
      CompoundButton repeatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repeatSwitch == null) break missingId;
      id = R.id.play_button;
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) break missingId;
      id = R.id.play_icon;
      View playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) break missingId;
      id = R.id.play_text;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) break missingId;
      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) break missingId;
      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) break missingId;
      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) break missingId;
      id = R.id.mix_button;
      View mixButton = ViewBindings.findChildViewById(rootView, id);
      if (mixButton == null) break missingId;
      // Reached only when all twenty lookups succeeded; the argument order must match the
      // constructor's parameter order, since several arguments share a type and a swap would still
      // compile.
      return new ActivityAudioMixingBinding(rootView, titleBar, selectFileButton, addButton, trackList, emptyContainer, emptyIcon, emptyText, longModeButton, longModeIcon, shortModeButton, shortModeIcon, repeatText, repeatSwitch, playButton, playIcon, playText, currentTime, progressBar, totalTime, mixButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads like
    // package:id/track_list rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here at bind time, before the binding is returned, instead of later at
    // the first use of an unfound view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
