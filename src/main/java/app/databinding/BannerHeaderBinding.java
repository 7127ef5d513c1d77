/*
 * Binds the home banner header's views from a root that is already inflated; only bind exists,
 * with no inflate. bind looks up eleven IDs from an array, in order, and throws on the first
 * missing one, naming it. The constructor then casts each array slot to its field by index, so the
 * ids array and the constructor's indexes must stay in the same order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * View binding of the home tab's banner header (layout home_banner_header), included in
 * fragment_main: the import and record-and-transcribe entries, the tool entries, "more" and
 * "all files".
 */
public final class BannerHeaderBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull public final ConstraintLayout clLetRecorder;
  @NonNull public final TextView tvImport;
  @NonNull public final ConstraintLayout clVideoToText;
  @NonNull public final ConstraintLayout clTextToAudio;
  @NonNull public final ConstraintLayout clVoiceTranslate;
  @NonNull public final ConstraintLayout clMultiSpeaker;
  @NonNull public final ConstraintLayout clRecorder;
  @NonNull public final ConstraintLayout clAudioCut;
  @NonNull public final ConstraintLayout clSimultaneousInterpretation;
  @NonNull public final TextView tvMore;
  @NonNull public final TextView tvAllFiles;

  /**
   * Index i holds the view for ids[i]. Swapping tv_import and cl_video_to_text in ids would throw
   * ClassCastException here, while swapping two ConstraintLayout IDs would assign the wrong views
   * silently.
   */
  private BannerHeaderBinding(@NonNull LinearLayout rootView, @NonNull View[] v) {
    this.rootView = rootView;
    this.clLetRecorder = (ConstraintLayout) v[0];
    this.tvImport = (TextView) v[1];
    this.clVideoToText = (ConstraintLayout) v[2];
    this.clTextToAudio = (ConstraintLayout) v[3];
    this.clVoiceTranslate = (ConstraintLayout) v[4];
    this.clMultiSpeaker = (ConstraintLayout) v[5];
    this.clRecorder = (ConstraintLayout) v[6];
    this.clAudioCut = (ConstraintLayout) v[7];
    this.clSimultaneousInterpretation = (ConstraintLayout) v[8];
    this.tvMore = (TextView) v[9];
    this.tvAllFiles = (TextView) v[10];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerHeaderBinding bind(@NonNull View rootView) {
    // This order fixes the array positions the constructor reads.
    int[] ids = {R.id.cl_let_recorder, R.id.tv_import, R.id.cl_video_to_text, R.id.cl_text_to_audio,
        R.id.cl_voice_translate, R.id.cl_multi_speaker, R.id.cl_recorder, R.id.cl_audio_cut,
        R.id.cl_simultaneous_interpretation, R.id.tv_more, R.id.tv_all_files};
    // Sized from ids, so adding an ID also needs a matching field and index in the constructor.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Names the first absent ID and stops. The remaining IDs are not looked up.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new BannerHeaderBinding((LinearLayout) rootView, views);
  }
}
