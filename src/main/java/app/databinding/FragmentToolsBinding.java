/*
 * Builds the tools screen binding. mapBindings walks the inflated root once and fills an 18-slot
 * array, indexed by the numbers in sViewsWithIds. The private constructor casts each slot to the
 * field the superclass expects and binds the two included layouts. It then gives every tool entry
 * in the tools panel a listener that forwards its EnToolsFragmentClick to whatever toolsViewModel
 * is current. Dirty flags record whether a rebind is pending; executeBindings only clears them,
 * because no view takes data from either variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

/**
 * Binding of fragment_tools (the Impl of ToolsFragmentBinding). The two includes are plain layouts,
 * bound through their own bind(View); each tool entry's click goes to toolsViewModel.onToolClick.
 */
public class FragmentToolsBinding extends ToolsFragmentBinding {

  /**
   * Maps view IDs to slots 1 to 17 of the array mapBindings returns. Slot 0 is the root view,
   * which the constructor reads and clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /** Tool entries of tools_panel and the tool each one opens. */
  private static final int[] TOOL_IDS = {
      R.id.tool_audio_convert, R.id.tool_audio_cut, R.id.tool_audio_split, R.id.tool_audio_merge,
      R.id.tool_audio_mix, R.id.tool_change_voice, R.id.tool_fade_in_out, R.id.tool_volume,
      R.id.tool_speed, R.id.tool_stereo_surround, R.id.tool_stereo_separation,
      R.id.tool_stereo_synthesis, R.id.tool_compression, R.id.tool_extract_vocals,
      R.id.tool_play_back, R.id.tool_video_to_audio, R.id.record_and_translating_tv,
      R.id.import_external_audio_tv, R.id.tool_recorder, R.id.tool_recorder_prompt,
      R.id.tool_img_to_text, R.id.tool_img_to_audio, R.id.tool_ai_video_summary,
      R.id.tool_voice_translate, R.id.tool_voice_changer_recorder, R.id.tool_video_to_text,
      R.id.tool_video_add_subtitles, R.id.tool_simultaneous_interpretation, R.id.tool_mult_speakers,
      R.id.tool_dubbing, R.id.tool_tts, R.id.tool_ai_audio_summary, R.id.tool_extract_apm};

  /**
   * Parallel to TOOL_IDS: entry i is the click sent for the view TOOL_IDS[i], and both arrays hold
   * 33 entries. For example, index 1 pairs tool_audio_cut with AudioCut. Reordering or lengthening
   * only one array shifts every pairing after that point, and a longer TOOL_IDS makes the
   * constructor loop throw ArrayIndexOutOfBoundsException.
   */
  private static final EnToolsFragmentClick[] TOOL_CLICKS = {
      EnToolsFragmentClick.AudioConversion, EnToolsFragmentClick.AudioCut,
      EnToolsFragmentClick.AudioSplit, EnToolsFragmentClick.AudioMerge,
      EnToolsFragmentClick.AudioMixing, EnToolsFragmentClick.AudioChangeVoice,
      EnToolsFragmentClick.AudioFadeinout, EnToolsFragmentClick.AudioVolumeAdjustment,
      EnToolsFragmentClick.AudioVariableSpeedModulation, EnToolsFragmentClick.AudioStereoSurround,
      EnToolsFragmentClick.AudioStereoSeparation, EnToolsFragmentClick.AudioStereoSynthesis,
      EnToolsFragmentClick.AudioCompression, EnToolsFragmentClick.CallaVioHumanVoice,
      EnToolsFragmentClick.AudioPlayBack, EnToolsFragmentClick.VideoToAudio,
      EnToolsFragmentClick.RecordAndTranslating, EnToolsFragmentClick.ImportExternalAudio,
      EnToolsFragmentClick.Recorder, EnToolsFragmentClick.RecorderPrompt,
      EnToolsFragmentClick.ImgToText, EnToolsFragmentClick.ImgToAudio,
      EnToolsFragmentClick.AIVideoSummary, EnToolsFragmentClick.VoiceTranslate,
      EnToolsFragmentClick.VoiceChangerRecorder, EnToolsFragmentClick.VideoToText,
      EnToolsFragmentClick.VideoAddSubtitles, EnToolsFragmentClick.SimultaneousInterpretation,
      EnToolsFragmentClick.MultSpeakers, EnToolsFragmentClick.Dubbing, EnToolsFragmentClick.CalnoTro,
      EnToolsFragmentClick.AIAudioSummary, EnToolsFragmentClick.CallaVioApm};

  static {
    // Each number is the index the private constructor reads for that view. Changing a number here
    // means changing the matching cast as well.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.group, 1);
    sViewsWithIds.put(R.id.icon_view, 2);
    sViewsWithIds.put(R.id.guide_top, 3);
    sViewsWithIds.put(R.id.guide_bottom, 4);
    sViewsWithIds.put(R.id.guide_start, 5);
    sViewsWithIds.put(R.id.guide_end, 6);
    sViewsWithIds.put(R.id.image_header, 7);
    sViewsWithIds.put(R.id.animation_view, 8);
    sViewsWithIds.put(R.id.content_layout, 9);
    sViewsWithIds.put(R.id.tools_layout, 10);
    sViewsWithIds.put(R.id.include_tools, 11);
    sViewsWithIds.put(R.id.include_record, 12);
    sViewsWithIds.put(R.id.data_layout, 13);
    sViewsWithIds.put(R.id.empty_text, 14);
    sViewsWithIds.put(R.id.icon_left, 15);
    sViewsWithIds.put(R.id.icon_right, 16);
    sViewsWithIds.put(R.id.title_text, 17);
  }

  /**
   * Starts with all bits set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows the value to 0x2.
   */
  private long mDirtyFlags = -1;

  public FragmentToolsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the slot count: the root at index 0 plus the 17 mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private FragmentToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 0 because no observable fields are watched, which is why onFieldChange
    // returns false.
    super(bindingComponent, root, 0
        , (Group) bindings[1]
        , (ImageView) bindings[2]
        , (Guideline) bindings[3]
        , (Guideline) bindings[4]
        , (Guideline) bindings[5]
        , (Guideline) bindings[6]
        , (ImageView) bindings[7]
        , (LottieAnimationView) bindings[8]
        , (ConstraintLayout) bindings[9]
        , (ConstraintLayout) bindings[10]
        , ToolsPanelBinding.bind((View) bindings[11])
        , ToolsRecordPanelBinding.bind((View) bindings[12])
        , (LinearLayout) bindings[13]
        , (TextView) bindings[14]
        , (ImageView) bindings[15]
        , (ImageView) bindings[16]
        , (TextView) bindings[17]);
    ((View) bindings[0]).setTag(null);
    // After the root's tag is cleared, setRootTag ties this binding to the root view.
    setRootTag(root);
    // The tool entries sit inside the included tools panel, so they are looked up from its root
    // rather than from this layout's root.
    View panel = includeTools.getRoot();
    for (int i = 0; i < TOOL_IDS.length; i++) {
      EnToolsFragmentClick click = TOOL_CLICKS[i];
      // findViewById returns null for an ID absent from the panel, and the setOnClickListener call
      // then throws NullPointerException during construction.
      panel.findViewById(TOOL_IDS[i]).setOnClickListener(v -> {
        // The field is read when the click happens, not when the listener is created, so a model
        // set later still receives clicks. While none is set, the click is dropped.
        ToolsFragmentViewModel model = toolsViewModel;
        if (model != null) {
          model.onToolClick(click);
        }
      });
    }
    // Sets the full-invalidate bit and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-invalidate bit; setToolsViewModel adds 0x1 on top of it.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true until executeBindings resets the flags to 0.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Dispatch uses the value's type alone and ignores variableId. A null value matches neither
    // branch, so it returns false and leaves both variables unchanged.
    if (variable instanceof ToolsFragmentViewModel) {
      setToolsViewModel((ToolsFragmentViewModel) variable);
      return true;
    } else if (variable instanceof com.solnero.androidrecorder.module.main.activity.MainViewModel) {
      setMainViewModel((com.solnero.androidrecorder.module.main.activity.MainViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setMainViewModel(@Nullable com.solnero.androidrecorder.module.main.activity.MainViewModel mainViewModel) {
    // Set for the layout's MainViewModel variable; no view reads it yet.
    this.mainViewModel = mainViewModel;
  }

  @Override
  public void setToolsViewModel(@Nullable ToolsFragmentViewModel toolsViewModel) {
    // No rebind is requested here. The click listeners read this field directly when tapped, so a
    // new model takes effect at once.
    this.toolsViewModel = toolsViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Neither variable feeds any view, so a rebind only clears the pending flags.
      mDirtyFlags = 0;
    }
  }
}
