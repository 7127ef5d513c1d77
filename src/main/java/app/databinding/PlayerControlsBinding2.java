/*
 * Typed view references for the player_ui layout. inflate builds the view tree and then calls
 * bind. bind looks up each required child by id in a fixed order. It either returns a binding
 * holding all of them or throws, naming the first id it could not find. The fields are final and
 * set once in the private constructor, so they never change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.solnero.androidrecorder.R;

import androidx.viewbinding.ViewBindings;

public final class PlayerControlsBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Holds the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ConstraintLayout seekPanel;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView statusText;

  private PlayerControlsBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
      @NonNull LinearLayout infoRow, @NonNull View divider, @NonNull Guideline guideline,
      @NonNull ImageView shareIcon, @NonNull ConstraintLayout topPanel,
      @NonNull ConstraintLayout bottomPanel, @NonNull SeekBar progressBar,
      @NonNull ConstraintLayout seekPanel, @NonNull TextView elapsedText,
      @NonNull TextView remainingText, @NonNull TextView titleText, @NonNull TextView artistText,
      @NonNull TextView albumText, @NonNull TextView genreText, @NonNull TextView durationText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.infoRow = infoRow;
    this.divider = divider;
    this.guideline = guideline;
    this.shareIcon = shareIcon;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.progressBar = progressBar;
    this.seekPanel = seekPanel;
    this.elapsedText = elapsedText;
    this.remainingText = remainingText;
    this.titleText = titleText;
    this.artistText = artistText;
    this.albumText = albumText;
    this.genreText = genreText;
    this.durationText = durationText;
    this.statusText = statusText;
  }

  /**
   * Returns the view passed to bind, which is the inflated root when inflate was used.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout parameters for the root
    // from parent without adding the root to it.
    View root = inflater.inflate(R.layout.player_ui, parent, false);
    // With attachToParent true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast assumes the view under that id has the listed type; a view of another class makes
   * the cast throw ClassCastException instead of producing the missing-view error.
   */
  @NonNull
  public static PlayerControlsBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after the block reports exactly that view; lookups after it are not attempted.
    missingId: {
      id = R.id.coverImageView;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.metaDataContainer;
      LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.sectionDivider;
      // No cast here, so this id can match a view of any class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.playerShareIcon;
      ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.topLayer;
      ConstraintLayout topPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so bind needs rootView to be a ConstraintLayout,
      // and a mismatch throws ClassCastException before the later lookups run.
      ConstraintLayout bottomPanel = (ConstraintLayout) rootView;

      id = R.id.progressSeekBar;
      SeekBar progressBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout seekPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (seekPanel == null) {
        break missingId;
      }

      id = R.id.exportIcon;
      TextView elapsedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = R.id.remainingDuration;
      TextView remainingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = R.id.playerNameTextView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.artistText;
      TextView artistText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.albumText;
      TextView albumText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.genreText;
      TextView genreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.totalDurationText;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root was already cast successfully for bottomPanel, so this second cast cannot fail.
      return new PlayerControlsBinding2((ConstraintLayout) rootView, coverImage, infoRow, divider,
          guideline, shareIcon, topPanel, bottomPanel, progressBar, seekPanel, elapsedText,
          remainingText, titleText, artistText, albumText, genreText, durationText, statusText);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message shows a
    // readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
