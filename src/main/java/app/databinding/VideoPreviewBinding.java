/*
 * Holds typed references to the views of a video-preview screen whose root is a ConstraintLayout
 * built from R.layout.activity_dubbing. inflate creates the view tree and delegates to bind; bind
 * resolves each required child by ID in a fixed sequence, wraps the included bottom bar in a
 * ProofEditBinding, and calls the private constructor only after every lookup succeeds. One
 * missing child aborts the whole bind with a NullPointerException, so a partially filled binding
 * is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.alvaza.VirtualVideoView;

public final class VideoPreviewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as the nested binding rather than a raw View, so the bottom bar's children are reached
   * through this object.
   */
  public final ProofEditBinding bottomBar;

  public final ConstraintLayout controlPanel;

  public final ImageView iconImage;

  public final TextView labelAuthor;

  public final TextView labelCenter;

  public final TextView labelDuration;

  public final TextView labelEnd;

  public final TextView labelHint;

  public final TextView labelNote;

  public final TextView labelStart;

  public final TextView labelSubtitle;

  public final TextView labelTag;

  public final TextView labelTitle;

  public final SeekBar progressBar;

  public final SeekBar seekBar;

  public final RelativeLayout seekBarLayout;

  public final SeekBar seekBarSpeed;

  public final TextView statusText;

  /**
   * Treated like any other child by bind, which only checks that a view with this ID exists.
   */
  public final VirtualVideoView videoView;

  private VideoPreviewBinding(ConstraintLayout rootView, ProofEditBinding bottomBar,
      ConstraintLayout controlPanel, ImageView iconImage, TextView labelAuthor,
      TextView labelCenter, TextView labelDuration, TextView labelEnd, TextView labelHint,
      TextView labelNote, TextView labelStart, TextView labelSubtitle, TextView labelTag,
      TextView labelTitle, SeekBar progressBar, SeekBar seekBar, RelativeLayout seekBarLayout,
      SeekBar seekBarSpeed, TextView statusText, VirtualVideoView videoView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.controlPanel = controlPanel;
    this.iconImage = iconImage;
    this.labelAuthor = labelAuthor;
    this.labelCenter = labelCenter;
    this.labelDuration = labelDuration;
    this.labelEnd = labelEnd;
    this.labelHint = labelHint;
    this.labelNote = labelNote;
    this.labelStart = labelStart;
    this.labelSubtitle = labelSubtitle;
    this.labelTag = labelTag;
    this.labelTitle = labelTitle;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.seekBarSpeed = seekBarSpeed;
    this.statusText = statusText;
    this.videoView = videoView;
  }

  /**
   * Returns the ConstraintLayout given to bind, the view to pass to setContentView or add to a
   * parent.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no parent layout params until something adds it to a
   * container.
   */
  public static VideoPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and added by hand when attachToParent is true, which
   * needs a non-null parent; either way the new root, not the parent, goes to bind.
   */
  public static VideoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the ID before its lookup, so on failure the break leaves id naming exactly
   * the view that was not found.
   */
  public static VideoPreviewBinding bind(View rootView) {
    int id;
    missingId: {
      // Order matters only for error reporting: if both label_author and video_view are missing,
      // the message names label_author, because it is checked first.
      id = R.id.label_author;
      TextView labelAuthor = ViewBindings.findChildViewById(rootView, id);
      if (labelAuthor == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.control_panel;
      ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.seek_bar_layout;
      RelativeLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_speed;
      SeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeed == null) {
        break missingId;
      }

      // The bottom bar must exist as a View before ProofEditBinding.bind wraps it; this happens
      // before the remaining labels are checked.
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      ProofEditBinding bindBottomBar = ProofEditBinding.bind(bottomBar);

      id = R.id.label_center;
      TextView labelCenter = ViewBindings.findChildViewById(rootView, id);
      if (labelCenter == null) {
        break missingId;
      }

      id = R.id.label_duration;
      TextView labelDuration = ViewBindings.findChildViewById(rootView, id);
      if (labelDuration == null) {
        break missingId;
      }

      id = R.id.label_end;
      TextView labelEnd = ViewBindings.findChildViewById(rootView, id);
      if (labelEnd == null) {
        break missingId;
      }

      id = R.id.label_hint;
      TextView labelHint = ViewBindings.findChildViewById(rootView, id);
      if (labelHint == null) {
        break missingId;
      }

      id = R.id.label_note;
      TextView labelNote = ViewBindings.findChildViewById(rootView, id);
      if (labelNote == null) {
        break missingId;
      }

      id = R.id.label_start;
      TextView labelStart = ViewBindings.findChildViewById(rootView, id);
      if (labelStart == null) {
        break missingId;
      }

      id = R.id.label_subtitle;
      TextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = R.id.label_tag;
      TextView labelTag = ViewBindings.findChildViewById(rootView, id);
      if (labelTag == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.video_view;
      VirtualVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new VideoPreviewBinding((ConstraintLayout) rootView, bindBottomBar, controlPanel,
          iconImage, labelAuthor, labelCenter, labelDuration, labelEnd, labelHint, labelNote,
          labelStart, labelSubtitle, labelTag, labelTitle, progressBar, seekBar, seekBarLayout,
          seekBarSpeed, statusText, videoView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
