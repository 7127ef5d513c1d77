/*
 * Inflates or binds the batch pause dialog and exposes its two seek bars, their value labels and
 * the ok and cancel buttons. inflate always goes through bind, which looks up all six children and
 * fails fast on the first missing id. getRoot returns the root as a LinearLayout, and the fields
 * are set once in the constructor and never change.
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
 * View binding of layout interval_batch_set_dialog (pauses after sentence marks and before line breaks).
 */
public final class IntervalBatchSetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBarOne;

  @NonNull
  public final TextView tvPunctuationValue;

  @NonNull
  public final SeekBar seekBarTwo;

  @NonNull
  public final TextView tvParagraphSpaceValue;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView cancel;

  private IntervalBatchSetDialogBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBarOne, @NonNull TextView tvPunctuationValue, @NonNull SeekBar seekBarTwo, @NonNull TextView tvParagraphSpaceValue, @NonNull TextView ok, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.seekBarOne = seekBarOne;
    this.tvPunctuationValue = tvPunctuationValue;
    this.seekBarTwo = seekBarTwo;
    this.tvParagraphSpaceValue = tvParagraphSpaceValue;
    this.ok = ok;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntervalBatchSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntervalBatchSetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent; parent only
    // supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.interval_batch_set_dialog, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntervalBatchSetDialogBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the block the
    // message below names the missing view. A layout without tv_paragraph_space_value stops at the
    // fourth lookup and reports that name, and ok and cancel are never checked.
    int id;
    missingId: {
      id = R.id.seek_bar_one;
      SeekBar seekBarOne = ViewBindings.findChildViewById(rootView, id);
      if (seekBarOne == null) {
        break missingId;
      }

      id = R.id.tv_punctuation_value;
      TextView tvPunctuationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPunctuationValue == null) {
        break missingId;
      }

      id = R.id.seek_bar_two;
      SeekBar seekBarTwo = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTwo == null) {
        break missingId;
      }

      id = R.id.tv_paragraph_space_value;
      TextView tvParagraphSpaceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphSpaceValue == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new IntervalBatchSetDialogBinding((LinearLayout) rootView, seekBarOne, tvPunctuationValue, seekBarTwo, tvParagraphSpaceValue, ok, cancel);
    }
    // Reached only through a break, since a full set of views returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
