/*
 * Collects the video subtitle review layout's views into one holder. bind looks up all seven
 * children first, then throws a single NullPointerException if any is missing; the message names
 * the layout but not the ID. Only once every view is found is the controls view wrapped in
 * LayoutVideoSubControlsBinding and the root cast to LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * View binding of activity_video_sub_review (the video subtitle screen: back, export SRT
 * (subtitleText), burn into the video (titleText), the player, the controls and the subtitle list).
 */
public final class ActivityVideoSubReviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /** Opens the subtitle editor. */
  @NonNull
  public final TextView craftText;

  @NonNull
  public final PlayerView playerView;

  /**
   * A nested binding rather than a view, so the controls' own widgets are reached through it.
   */
  @NonNull
  public final LayoutVideoSubControlsBinding controls;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityVideoSubReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView craftText, @NonNull PlayerView playerView,
      @NonNull LayoutVideoSubControlsBinding controls, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.craftText = craftText;
    this.playerView = playerView;
    this.controls = controls;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSubReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the root itself.
    return bind(inflater.inflate(R.layout.activity_video_sub_review, null, false));
  }

  @NonNull
  public static ActivityVideoSubReviewBinding bind(@NonNull View rootView) {
    // Every lookup runs before the null check, so one missing view does not stop the others from
    // being looked up.
    ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.video_sub_back);
    TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.video_sub_export_srt);
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.video_sub_burn);
    TextView craftText = ViewBindings.findChildViewById(rootView, R.id.video_sub_craft);
    PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.video_sub_player);
    View controls = ViewBindings.findChildViewById(rootView, R.id.video_sub_controls);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.video_sub_list);
    // Any one null among the seven raises the same exception.
    if (backButton == null || subtitleText == null || titleText == null || craftText == null || playerView == null
        || controls == null || recyclerView == null) {
      throw new NullPointerException("Missing required view in activity_video_sub_review");
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ActivityVideoSubReviewBinding((LinearLayout) rootView, backButton, subtitleText,
        titleText, craftText, playerView, LayoutVideoSubControlsBinding.bind(controls), recyclerView);
  }
}
