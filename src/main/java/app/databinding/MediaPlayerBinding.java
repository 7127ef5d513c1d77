/*
 * Holds the root ConstraintLayout of the media_player layout, twenty of its child views and one
 * nested ProofEditBinding, each resolved once. Instances come only from bind, directly or through
 * either inflate method, because the constructor is private. bind looks every ID up in a fixed
 * order and either builds a complete object or throws. It only stores references: it sets up no
 * player, adapter, listener or animation, so callers must configure these views themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.R;

public final class MediaPlayerBinding {
  /**
   * Private root, typed ConstraintLayout to match the cast in bind and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView durationText;

  /**
   * Filled from R.id.playerHeaderLayout rather than an ID matching the field name, so renaming
   * either one means updating the lookup in bind as well.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout playerLayout;

  /**
   * A ConstraintLayout Group helper. It is looked up like any other child, so its ID must stay in
   * the layout or bind throws.
   */
  @NonNull
  public final Group controlGroup;

  /**
   * A ConstraintLayout Guideline, used for positioning and not shown at runtime; it is still
   * required by bind like every other field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar progressBar;

  /**
   * Binding of the layout included under R.id.controls, not the container view; that layout's
   * children are reached through this object.
   */
  @NonNull
  public final ProofEditBinding controls;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView textView13;

  /**
   * Typed as plain View, so any view class placed under R.id.dividerView is accepted without a
   * cast failure.
   */
  @NonNull
  public final View dividerView;

  /**
   * Private; its only caller is bind, once all twenty-one lookups have succeeded.
   */
  private MediaPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView currentTimeText, @NonNull TextView durationText, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout playerLayout, @NonNull Group controlGroup, @NonNull Guideline guideline,
      @NonNull ImageView thumbnailImage, @NonNull ImageView coverImage, @NonNull LottieAnimationView loadingAnimation,
      @NonNull ConstraintLayout overlayLayout, @NonNull PlayerView playerView, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar progressBar, @NonNull ProofEditBinding controls, @NonNull TextView infoText,
      @NonNull TextView captionText, @NonNull TextView footerText, @NonNull TextView nameText,
      @NonNull TextView textView13, @NonNull View dividerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.currentTimeText = currentTimeText;
    this.durationText = durationText;
    this.headerLayout = headerLayout;
    this.playerLayout = playerLayout;
    this.controlGroup = controlGroup;
    this.guideline = guideline;
    this.thumbnailImage = thumbnailImage;
    this.coverImage = coverImage;
    this.loadingAnimation = loadingAnimation;
    this.overlayLayout = overlayLayout;
    this.playerView = playerView;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.controls = controls;
    this.infoText = infoText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.nameText = nameText;
    this.textView13 = textView13;
    this.dividerView = dividerView;
  }

  /**
   * The view given to bind or produced by inflate, unchanged.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup first stores its ID in id, and a null result breaks out of the labelled block
   * with id left on that ID. If progressBar is absent, for example, id is R.id.progressBar when
   * the message is built, and controls through dividerView are never searched. A result of the
   * wrong class throws ClassCastException at the assignment instead.
   */
  @NonNull
  public static MediaPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.currentTimeText;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.playerHeaderLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.controlGroup;
      Group controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.controls;
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      // Binds the nested layout as soon as its container is found; if that call throws, the
      // exception escapes before infoText and the later IDs are checked.
      ProofEditBinding controlsBinding = ProofEditBinding.bind(controls);

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child was found.
      return new MediaPlayerBinding((ConstraintLayout) rootView, actionButton, currentTimeText, durationText,
          headerLayout, playerLayout, controlGroup, guideline, thumbnailImage, coverImage, loadingAnimation,
          overlayLayout, playerView, recyclerView, progressBar, controlsBinding, infoText, captionText, footerText,
          nameText, textView13, dividerView);
    }
    // Reached only through a break; getResourceName gives a package:id/entry name for the message
    // instead of the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the inflater builds no LayoutParams for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's LayoutParams for
    // parent without adding it. Attaching is left to the addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws even though the root may
    // already sit inside parent.
    return bind(root);
  }
}
