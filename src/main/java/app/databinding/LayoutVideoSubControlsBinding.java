/*
 * Binds an already inflated layout_video_sub_controls view: bind finds the video_sub_recognize
 * ImageView and the video_sub_name EditText and keeps them with the LinearLayout root. There is no
 * inflate method, so callers pass in a view they created or included themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * View binding of layout_video_sub_controls (the subtitle screen's recognize button and the name
 * the exported files get).
 */
public final class LayoutVideoSubControlsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText subtitleEditText;

  private LayoutVideoSubControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull EditText subtitleEditText) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitleEditText = subtitleEditText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoSubControlsBinding bind(@NonNull View rootView) {
    // Both lookups run before the single check, so unlike the labelled-block bindings the
    // exception does not say which of the two views was missing.
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.video_sub_recognize);
    EditText subtitleEditText = ViewBindings.findChildViewById(rootView, R.id.video_sub_name);
    if (icon == null || subtitleEditText == null) {
      throw new NullPointerException("Missing required view in layout_video_sub_controls");
    }
    // The root passed in must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutVideoSubControlsBinding((LinearLayout) rootView, icon, subtitleEditText);
  }
}
