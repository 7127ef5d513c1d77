/*
 * Wraps the inflated activity_audio_editor tree so the audio cut screen reaches its views through
 * typed fields instead of repeated lookups. inflate creates the tree without a parent and hands
 * its root to the private constructor, which finds each view once by id and keeps it. The name
 * panel's two views are grouped in ControlBinding. getRoot returns that root for the activity to
 * show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.audio.scopeview.MiniScopeView;
import com.solnero.androidrecorder.view.text.PlayerSpeedView;

/**
 * Binding of layout activity_audio_editor, the audio cut screen (AudioEditorActivity): title bar (back,
 * title, save), the output name panel, the selection scope with its time labels, the position bar,
 * the cut mode (keep or delete the selection), player controls and the speed bar.
 */
public final class ActivityAudioEditorBinding implements ViewBinding {
  /** The output name panel (its root and the name input). */
  public static final class ControlBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final EditText fileNameInput;

    /**
     * Only stores the two views it is given; the outer constructor does the lookups.
     */
    ControlBinding(@NonNull LinearLayout root, @NonNull EditText fileNameInput) {
      this.root = root;
      this.fileNameInput = fileNameInput;
    }
  }

  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView backButton;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  @NonNull public final ControlBinding controlBinding;
  @NonNull public final MiniScopeView scopeView;
  @NonNull public final TextView startText;
  @NonNull public final TextView endText;
  @NonNull public final TextView durationText;
  @NonNull public final TextView labelEleven;
  @NonNull public final SeekBar seekBar;
  @NonNull public final CheckBox loopCheck;
  @NonNull public final ImageView rewindButton;
  @NonNull public final ImageView playButton;
  @NonNull public final ImageView forwardButton;
  @NonNull public final ImageView speedButton;
  @NonNull public final PlayerSpeedView speedView;

  /**
   * Each view is found once here, by id, anywhere under root, so later access through the fields
   * costs no further search.
   */
  private ActivityAudioEditorBinding(@NonNull View root) {
    // The layout's root must be a LinearLayout; any other root type makes this cast throw
    // ClassCastException before any view is looked up.
    this.rootView = (LinearLayout) root;
    this.backButton = root.findViewById(R.id.back_button);
    this.titleText = root.findViewById(R.id.title_text);
    this.subtitleText = root.findViewById(R.id.subtitle_text);
    // The name input is searched from the whole root, not from inside control_layout, so it is
    // found wherever it sits in the tree; the two ids are looked up independently.
    this.controlBinding = new ControlBinding(root.findViewById(R.id.control_layout),
        root.findViewById(R.id.file_name_input));
    this.scopeView = root.findViewById(R.id.scope_view);
    this.startText = root.findViewById(R.id.start_text);
    this.endText = root.findViewById(R.id.end_text);
    this.durationText = root.findViewById(R.id.duration_text);
    this.labelEleven = root.findViewById(R.id.label_eleven);
    this.seekBar = root.findViewById(R.id.seek_bar);
    this.loopCheck = root.findViewById(R.id.loop_check);
    this.rewindButton = root.findViewById(R.id.rewind_button);
    this.playButton = root.findViewById(R.id.play_button);
    this.forwardButton = root.findViewById(R.id.forward_button);
    this.speedButton = root.findViewById(R.id.speed_button);
    this.speedView = root.findViewById(R.id.speed_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the tree comes back unattached and the root's
    // layout_ attributes are not turned into layout params by the inflater.
    return new ActivityAudioEditorBinding(inflater.inflate(R.layout.activity_audio_editor, null, false));
  }
}
