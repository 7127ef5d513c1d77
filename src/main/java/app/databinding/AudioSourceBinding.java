/*
 * Binds the audio source dialog's views: three rows that share one shape, plus two buttons. bind
 * checks the eleven IDs one after another. At the first one missing, it leaves a labelled block
 * and throws a NullPointerException that names that resource. The constructor only stores what
 * bind found, so an instance always has every view. Both inflate overloads end in bind, and the
 * root must be a LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Views of R.layout.dialog_audio_source (AudioSourceDialog): three source rows, each with its label
 * and check mark, and the cancel and confirm buttons.
 */
public final class AudioSourceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three rows have identical fields, and nothing in this class ties a number to a particular
   * source.
   */
  @NonNull
  public final LinearLayout source1Layout;

  @NonNull
  public final TextView source1Text;

  @NonNull
  public final ImageView source1Check;

  @NonNull
  public final LinearLayout source2Layout;

  @NonNull
  public final TextView source2Text;

  @NonNull
  public final ImageView source2Check;

  @NonNull
  public final LinearLayout source3Layout;

  @NonNull
  public final TextView source3Text;

  @NonNull
  public final ImageView source3Check;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Private and unchecked, so only bind, after all its lookups succeed, can create an instance.
   */
  private AudioSourceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout source1Layout, @NonNull TextView source1Text, @NonNull ImageView source1Check, @NonNull LinearLayout source2Layout, @NonNull TextView source2Text, @NonNull ImageView source2Check, @NonNull LinearLayout source3Layout, @NonNull TextView source3Text, @NonNull ImageView source3Check, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.source1Layout = source1Layout;
    this.source1Text = source1Text;
    this.source1Check = source1Check;
    this.source2Layout = source2Layout;
    this.source2Text = source2Text;
    this.source2Check = source2Check;
    this.source3Layout = source3Layout;
    this.source3Text = source3Text;
    this.source3Check = source3Check;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the dialog root itself;
    // attaching is done with addView.
    View root = inflater.inflate(R.layout.dialog_audio_source, parent, false);
    // Passing attachToParent as true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSourceBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The success path returns from inside the labelled block, so the code after it runs only
    // after a break.
    missingId: {
      id = R.id.source1_layout;
      LinearLayout source1Layout = ViewBindings.findChildViewById(rootView, id);
      if (source1Layout == null) {
        // Stops at the first gap. For example, if source2_text is absent, the exception names
        // source2_text and the later IDs are never looked up.
        break missingId;
      }
      id = R.id.source1_text;
      TextView source1Text = ViewBindings.findChildViewById(rootView, id);
      if (source1Text == null) {
        break missingId;
      }
      id = R.id.source1_check;
      ImageView source1Check = ViewBindings.findChildViewById(rootView, id);
      if (source1Check == null) {
        break missingId;
      }
      id = R.id.source2_layout;
      LinearLayout source2Layout = ViewBindings.findChildViewById(rootView, id);
      if (source2Layout == null) {
        break missingId;
      }
      id = R.id.source2_text;
      TextView source2Text = ViewBindings.findChildViewById(rootView, id);
      if (source2Text == null) {
        break missingId;
      }
      id = R.id.source2_check;
      ImageView source2Check = ViewBindings.findChildViewById(rootView, id);
      if (source2Check == null) {
        break missingId;
      }
      id = R.id.source3_layout;
      LinearLayout source3Layout = ViewBindings.findChildViewById(rootView, id);
      if (source3Layout == null) {
        break missingId;
      }
      id = R.id.source3_text;
      TextView source3Text = ViewBindings.findChildViewById(rootView, id);
      if (source3Text == null) {
        break missingId;
      }
      id = R.id.source3_check;
      ImageView source3Check = ViewBindings.findChildViewById(rootView, id);
      if (source3Check == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // The root cast happens only after every view was found and throws ClassCastException if the
      // root is not a LinearLayout.
      return new AudioSourceBinding((LinearLayout) rootView, source1Layout, source1Text, source1Check, source2Layout, source2Text, source2Check, source3Layout, source3Text, source3Check, cancelButton, confirmButton);
    }
    // getResourceName returns the full package:type/entry form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
