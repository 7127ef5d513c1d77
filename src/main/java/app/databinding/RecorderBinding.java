/*
 * Binds the recorder layout, giving typed access to its left and right image buttons, an animation
 * view, indicator and overlay views, a scope view, a seek bar, five time labels and a wave view.
 * inflate creates the tree from R.layout.recorder and passes it to bind, which looks up each of
 * the thirteen children under the ConstraintLayout root before constructing. All fields are final
 * once built. A layout lacking any of the thirteen IDs makes bind throw a NullPointerException
 * naming that ID instead of returning a partial binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.audio.scopeview.ScopeView;

public final class RecorderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonLeft;

  @NonNull
  public final ImageView buttonRight;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Typed as plain View, so any view class may carry R.id.indicator_view.
   */
  @NonNull
  public final View indicatorView;

  @NonNull
  public final ScopeView scopeView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView timeStart;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeMiddle;

  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final TextView timeTotal;

  /**
   * Also a plain View; only its presence under R.id.overlay_view is checked.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final WaveView waveView;

  private RecorderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonLeft,
      @NonNull ImageView buttonRight, @NonNull LottieAnimationView animationView,
      @NonNull View indicatorView, @NonNull ScopeView scopeView, @NonNull SeekBar seekBar,
      @NonNull TextView timeStart, @NonNull TextView timeCurrent, @NonNull TextView timeMiddle,
      @NonNull TextView timeEnd, @NonNull TextView timeTotal, @NonNull View overlayView,
      @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.animationView = animationView;
    this.indicatorView = indicatorView;
    this.scopeView = scopeView;
    this.seekBar = seekBar;
    this.timeStart = timeStart;
    this.timeCurrent = timeCurrent;
    this.timeMiddle = timeMiddle;
    this.timeEnd = timeEnd;
    this.timeTotal = timeTotal;
    this.overlayView = overlayView;
    this.waveView = waveView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is deferred to the check
    // below, which calls addView on parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id left on the failing ID;
    // lookups after it are not tried.
    missingId: {
      id = R.id.button_left;
      ImageView buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right;
      ImageView buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      View indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // This ID is camel-cased, unlike the rest, so the layout must declare it with exactly that
      // spelling.
      id = R.id.scopeView;
      ScopeView scopeView = ViewBindings.findChildViewById(rootView, id);
      if (scopeView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.time_start;
      TextView timeStart = ViewBindings.findChildViewById(rootView, id);
      if (timeStart == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.time_middle;
      TextView timeMiddle = ViewBindings.findChildViewById(rootView, id);
      if (timeMiddle == null) {
        break missingId;
      }

      id = R.id.time_end;
      TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.time_total;
      TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // All thirteen children were found, so only the root cast remains; it throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new RecorderBinding((ConstraintLayout) rootView, buttonLeft, buttonRight, animationView,
          indicatorView, scopeView, seekBar, timeStart, timeCurrent, timeMiddle, timeEnd, timeTotal,
          overlayView, waveView);
    }
    // getResourceName gives the full resource name of the missing ID, so the message points at the
    // layout entry to add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
