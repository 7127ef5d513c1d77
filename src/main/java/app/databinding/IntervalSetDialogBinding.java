/*
 * Inflates or binds the pause length dialog: one seek bar, its value label and four text buttons
 * (cancel, ok and their default_ counterparts). Creation runs inflate and then bind, which checks
 * the six ids in a fixed order and throws on the first one absent. Each public field is therefore
 * non-null once an instance exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout interval_set_dialog (the pause length dialog of text to speech).
 */
public final class IntervalSetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView defaultCancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView defaultSure;

  private IntervalSetDialogBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekbar, @NonNull TextView tvValue, @NonNull TextView cancel, @NonNull TextView defaultCancel, @NonNull TextView ok, @NonNull TextView defaultSure) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.tvValue = tvValue;
    this.cancel = cancel;
    this.defaultCancel = defaultCancel;
    this.ok = ok;
    this.defaultSure = defaultSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntervalSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout parameters from a
    // container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntervalSetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here and done by addView below, so the view passed to bind is always
    // the inflated root.
    View root = inflater.inflate(R.layout.interval_set_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntervalSetDialogBinding bind(@NonNull View rootView) {
    // Each step writes its id before the lookup. With default_cancel absent, the block breaks with
    // id equal to R.id.default_cancel and the exception names it, while ok and default_sure are
    // not looked up.
    int id;
    missingId: {
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.default_cancel;
      TextView defaultCancel = ViewBindings.findChildViewById(rootView, id);
      if (defaultCancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.default_sure;
      TextView defaultSure = ViewBindings.findChildViewById(rootView, id);
      if (defaultSure == null) {
        break missingId;
      }

      // All six views were found; the root must be a LinearLayout or the cast throws.
      return new IntervalSetDialogBinding((LinearLayout) rootView, seekbar, tvValue, cancel, defaultCancel, ok, defaultSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
