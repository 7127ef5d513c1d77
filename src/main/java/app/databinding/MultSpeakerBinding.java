/*
 * Inflates the speaker-count dialog layout and keeps typed references to its four controls.
 * inflate is the only way to get an instance, and getRoot returns the inflated view for the caller
 * to show.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;

/**
 * View binding of dialog_mult_speaker_num (the speaker-count picker of multi-speaker separation):
 * the auto-separation button, the close and confirm buttons and the list of counts.
 */
public final class MultSpeakerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView autoSeparateButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final RecyclerView speakerNumList;

  private MultSpeakerBinding(@NonNull View rootView, @NonNull TextView autoSeparateButton,
      @NonNull View closeButton, @NonNull View confirmButton, @NonNull RecyclerView speakerNumList) {
    this.rootView = rootView;
    this.autoSeparateButton = autoSeparateButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.speakerNumList = speakerNumList;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the layout root's own layout parameters are not resolved against
    // a parent here; the caller decides where the root is placed.
    View root = inflater.inflate(R.layout.dialog_mult_speaker_num, null, false);
    // Each id is looked up under the new root and passed in the same order as the constructor's
    // parameters.
    return new MultSpeakerBinding(root, root.findViewById(R.id.auto_separate_button),
        root.findViewById(R.id.close_button), root.findViewById(R.id.confirm_button),
        root.findViewById(R.id.speaker_num_list));
  }
}
