/*
 * Holds typed references to the child views of one inflated layout, so callers reach them without
 * repeated id lookups. `inflate` creates the layout and hands its root to `bind`. `bind` looks up
 * every required child by id, wraps the included panel in its own `ProofEditBinding` and builds
 * the instance through the private constructor. `bind` either returns an instance with every field
 * set or throws, so callers never see a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class AudioPlayerItemBinding {
  /**
   * Root handed to `bind` and cast to `ConstraintLayout` there; it is private and is reached only
   * through `getRoot`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding for the included panel. `bind` finds the include's root view by id and passes
   * it to `ProofEditBinding.bind`, so the panel's own children are reached through this object.
   */
  @NonNull
  public final ProofEditBinding toolItem;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Only `bind` calls this, and only after every lookup has succeeded. The parameter order differs
   * from the order the fields are declared in, so match arguments by name when adding a view.
   */
  private AudioPlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView closeButton, @NonNull ImageView menuButton,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout headerLayout,
      @NonNull SeekBar speedSeekBar, @NonNull SeekBar volumeSeekBar,
      @NonNull ProofEditBinding toolItem, @NonNull TextView nameText,
      @NonNull TextView detailText, @NonNull TextView durationText, @NonNull TextView hintText,
      @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.closeButton = closeButton;
    this.menuButton = menuButton;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.speedSeekBar = speedSeekBar;
    this.volumeSeekBar = volumeSeekBar;
    this.toolItem = toolItem;
    this.nameText = nameText;
    this.detailText = detailText;
    this.durationText = durationText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  /**
   * Returns the same view `bind` received: the outermost view, which is what gets attached to a
   * window or parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to resolve against
   * and the caller must attach the view later.
   */
  @NonNull
  public static AudioPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false even when attaching is requested. The parent still supplies layout
    // params, while the add happens explicitly below, before `bind` runs.
    View root = inflater.inflate(R.layout.activity_image_dubbing, parent, false);
    // When attachToParent is true, parent must be non-null, because `addView` is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first missing one, so the error names
   * only that id even if several are absent. Example: if the header layout is missing, the first
   * four lookups succeed, id holds the header's id at the break, and the thrown message names that
   * resource without checking the rest.
   */
  @NonNull
  public static AudioPlayerItemBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.textSubtitle;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.iconImage_361;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_dubbing_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.image_dubbing_volume_seek_bar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.includedPanelRoot;
      View toolItem = ViewBindings.findChildViewById(rootView, id);
      if (toolItem == null) {
        break missingId;
      }
      // The include's root is wrapped at once, so the constructor receives a `ProofEditBinding`
      // rather than the raw View found above.
      ProofEditBinding binding_toolItem = ProofEditBinding.bind(toolItem);

      id = R.id.image_dubbing_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.image_dubbing_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.image_dubbing_duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.image_dubbing_hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.textValue5;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textValue6;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.textValue8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_dubbing_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires the root to be a `ConstraintLayout`; any other root type makes this line
      // throw `ClassCastException` instead of returning.
      return new AudioPlayerItemBinding((ConstraintLayout) rootView, actionText, closeButton,
          menuButton, contentLayout, headerLayout, speedSeekBar, volumeSeekBar, binding_toolItem,
          nameText, detailText, durationText, hintText, statusText, timeText, titleText,
          valueText);
    }
    // Reached only after a break. `getResourceName` turns the numeric id into its
    // package:type/entry name, so the `NullPointerException` message identifies which required
    // child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
