/*
 * Holds typed references to the three child views of the item_speaker_line layout: an edit field
 * and two text views under a ConstraintLayout root. inflate builds the layout and hands it to
 * bind, which looks up each child by id and throws if any is missing. A binding that is returned
 * therefore has all three views set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EditDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private EditDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputEdit,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand afterwards. parent must be non-null
    // when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_speaker_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, when the labelled block is left early, it names the
    // first view that was not found.
    missingId: {
      id = R.id.speaker_line_input;
      EditText inputEdit = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.speaker_line_badge;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.speaker_line_pick;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new EditDialogBinding((ConstraintLayout) rootView, inputEdit, subtitleText, titleText);
    }
    // The exception message carries the resource name of the missing id, so the missing view can
    // be identified without a debugger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
