/*
 * Holds the views of one selectable record row: the row container, select and play icons, name,
 * time, size and duration texts, and a progress strip with a seek bar and current and total times.
 * inflate builds the row from selectable_file_item and hands the root to bind. bind finds every
 * child and fails with the first missing id rather than return a binding with a null view. The
 * fields are set once in the private constructor and never change.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout selectable_file_item (a selectable record row with its own player).
 */
public final class SelectableFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Only bind calls this, after all eleven children have been found, so no argument is null.
   */
  private SelectableFileItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutItem, @NonNull ImageView ivSelect, @NonNull ImageView ivPlay, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvSize, @NonNull TextView tvDuration, @NonNull LinearLayout layoutProgress, @NonNull SeekBar seekBar, @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.ivSelect = ivSelect;
    this.ivPlay = ivPlay;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvSize = tvSize;
    this.tvDuration = tvDuration;
    this.layoutProgress = layoutProgress;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached and without a parent for its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row itself rather than the parent, while the parent
    // still supplies layout params; attaching by hand afterwards keeps that root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.selectable_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableFileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of the block leaves id naming the
    // first view not found; for example, a missing tv_size stops after tv_time, and the message
    // ends with the resource name of tv_size in package:id/tv_size form.
    missingId: {
      id = R.id.layout_item;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout; any other view type fails this cast.
      return new SelectableFileItemBinding((LinearLayout) rootView, layoutItem, ivSelect, ivPlay, tvName, tvTime, tvSize, tvDuration, layoutProgress, seekBar, tvCurrentTime, tvTotalTime);
    }
    // Reached only through a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
