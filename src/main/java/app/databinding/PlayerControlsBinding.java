/*
 * Binds the views of R.layout.player_controls to final typed fields. inflate() creates the tree,
 * may add it to a parent, then passes the root to bind(). bind() looks up each required id in a
 * fixed order and hands the results to the private constructor, which stores them. No public field
 * aliases the root, so it is reachable only through getRoot(). The first missing id aborts bind()
 * with a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.alvaza.VirtualVideoView;

/**
 * Instances hold only final references and cache nothing, so calling bind() twice on the same root
 * yields two objects pointing at the same views.
 */
public final class PlayerControlsBinding {
  /**
   * Set from the cast in bind(), so it is the exact View that was passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout actionFirst;

  @NonNull
  public final LinearLayout actionSecond;

  @NonNull
  public final LinearLayout actionThird;

  @NonNull
  public final LinearLayout actionFourth;

  @NonNull
  public final ConstraintLayout clDeleteButton;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayThen;

  @NonNull
  public final ConstraintLayout clPlayPauseButton;

  @NonNull
  public final RelativeLayout rlSeekContainer;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ConstraintLayout slTxt1;

  @NonNull
  public final TextView tvCurrTime;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Typed as VirtualVideoView. The layout must declare that class or a subclass under vvPlayer, or
   * the assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final VirtualVideoView vvPlayer;

  private PlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout actionFirst,
      @NonNull LinearLayout actionSecond, @NonNull LinearLayout actionThird,
      @NonNull LinearLayout actionFourth, @NonNull ConstraintLayout clDeleteButton,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayThen, @NonNull ConstraintLayout clPlayPauseButton,
      @NonNull RelativeLayout rlSeekContainer, @NonNull SeekBar seekbar,
      @NonNull ConstraintLayout slTxt1, @NonNull TextView tvCurrTime, @NonNull ImageView thumbIv,
      @NonNull TextView tvStartTime, @NonNull TextView tvTotalTime,
      @NonNull VirtualVideoView vvPlayer) {
    // The fields are plain stores with no checks. They are non-null only because bind() is the
    // sole caller and verifies every argument first.
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.actionFirst = actionFirst;
    this.actionSecond = actionSecond;
    this.actionThird = actionThird;
    this.actionFourth = actionFourth;
    this.clDeleteButton = clDeleteButton;
    this.clParent = clParent;
    this.ivPlay = ivPlay;
    this.ivPlayThen = ivPlayThen;
    this.clPlayPauseButton = clPlayPauseButton;
    this.rlSeekContainer = rlSeekContainer;
    this.seekbar = seekbar;
    this.slTxt1 = slTxt1;
    this.tvCurrTime = tvCurrTime;
    this.thumbIv = thumbIv;
    this.tvStartTime = tvStartTime;
    this.tvTotalTime = tvTotalTime;
    this.vvPlayer = vvPlayer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the result. The root's layout_ attributes produce
    // no LayoutParams until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root, not parent. parent is used only
    // to shape the LayoutParams.
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each lookup either falls through to the next or breaks out. Only the final return leaves the
    // method normally, so the throw below runs just for a failed lookup.
    missingId: {
      id = R.id.bottomBar;
      // The generic lookup casts to LinearLayout at assignment. A view of another class under this
      // id throws ClassCastException here rather than breaking out.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.actionFirst;
      LinearLayout actionFirst = ViewBindings.findChildViewById(rootView, id);
      if (actionFirst == null) {
        break missingId;
      }

      id = R.id.actionSecond;
      LinearLayout actionSecond = ViewBindings.findChildViewById(rootView, id);
      if (actionSecond == null) {
        break missingId;
      }

      id = R.id.actionThird;
      LinearLayout actionThird = ViewBindings.findChildViewById(rootView, id);
      if (actionThird == null) {
        break missingId;
      }

      id = R.id.actionFourth;
      LinearLayout actionFourth = ViewBindings.findChildViewById(rootView, id);
      if (actionFourth == null) {
        break missingId;
      }

      id = R.id.clDeleteButton;
      ConstraintLayout clDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (clDeleteButton == null) {
        break missingId;
      }

      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPlayThen;
      ImageView ivPlayThen = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayThen == null) {
        break missingId;
      }

      id = R.id.clPlayPauseButton;
      ConstraintLayout clPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (clPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.rlSeekContainer;
      RelativeLayout rlSeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSeekContainer == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.slTxt1;
      ConstraintLayout slTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (slTxt1 == null) {
        break missingId;
      }

      id = R.id.tvCurrTime;
      TextView tvCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrTime == null) {
        break missingId;
      }

      id = R.id.thumbIv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.vvPlayer;
      VirtualVideoView vvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vvPlayer == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a ConstraintLayout
      // therefore passes all lookups and then fails with ClassCastException. Arguments must follow
      // the constructor's order, and several share a type, so a swap still compiles.
      return new PlayerControlsBinding((ConstraintLayout) rootView, bottomBar, actionFirst,
          actionSecond, actionThird, actionFourth, clDeleteButton, clParent, ivPlay, ivPlayThen,
          clPlayPauseButton, rlSeekContainer, seekbar, slTxt1, tvCurrTime, thumbIv,
          tvStartTime, tvTotalTime, vvPlayer);
    }
    // Suppose slTxt1 and vvPlayer are both absent. id still holds slTxt1 because the block stopped
    // there, so only that name appears, in package:id/slTxt1 form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception instead of a binding with a null field, so callers
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
