/*
 * Shows or hides the loading animation of the audio compression screen from the wave view model's
 * loading flag. The constructor maps the root into 27 slots and passes slots 1 to 26 to
 * AudioRecordBinding. It registers one observable, the loading ObservableBoolean, in local slot 0.
 * Setters and field changes set bits in dirtyFlags and request a rebind, and executeBindings
 * consumes those bits under a lock.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the audio compression screen (layout activity_audio_compression). Only the wave
 * view model's loading flag is observed: it shows the loading animation while the waveform loads.
 */
public class ActivityAudioCompressionBinding extends AudioRecordBinding {

  /**
   * No included layouts are declared, so mapBindings gets null for them.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps each view id to the slot its view lands in; slots 0 and 1 are found by tag instead.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root and slot 1 the tagged loading animation; the others are found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_text, 2);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.play_button, 3);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.time_text, 4);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.compress_seek_bar, 5);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.controls_layout, 6);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.frame_play_line, 7);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.first_icon, 8);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.second_icon, 9);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.content_layout, 10);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.progress_seek_bar, 11);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_bar, 12);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.first_text, 13);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.second_text, 14);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.third_text, 15);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.fourth_text, 16);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.fifth_text, 17);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.sixth_text, 18);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.seventh_text, 19);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.eighth_text, 20);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.ninth_text, 21);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.tenth_text, 22);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.eleventh_text, 23);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.first_divider, 24);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.second_divider, 25);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.wave_view, 26);
  }
  /**
   * The root view from slot 0.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * All bits set at first; the constructor's invalidateAll replaces this with 0x8.
   */
  private long dirtyFlags = -1L;

  /**
   * 27 slots: root, the animation, and the 25 ids numbered 2 to 26.
   */
  public ActivityAudioCompressionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includes, sViewsWithIds));
  }

  private ActivityAudioCompressionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // Local field count 1 is the loading registration. For slot 12 the included title bar's root
    // gets its own binding, and the argument is null when that view is absent.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (com.solnero.androidrecorder.view.player.AudioPlayButton) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.solnero.androidrecorder.view.audio.CompressSeekbar) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.solnero.androidrecorder.view.audio.FramePlayLine) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.SeekBar) bindings[11]
        , (bindings[12] != null) ? LayoutWaveTitleBarBinding.bind((android.view.View) bindings[12]) : null
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.view.View) bindings[24]
        , (android.view.View) bindings[25]
        , (com.solnero.androidrecorder.view.audio.WaveView) bindings[26]
        );
    // mapBindings found this view and the root by their tags, which are cleared once found.
    this.animationView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Only the full-rebind bit stays set, which executeBindings' mask includes.
    synchronized(this) {
      // 0x1 loading changed, 0x2 wave view model replaced, 0x4 audio model replaced, 0x8 full rebind.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Local field 0 is the loading registration, and fieldId 0 is the whole-object notice an
    // ObservableBoolean sends when its value is set.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      // Returning true tells the base class to schedule a rebind.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The bits are copied and cleared under the lock, so a change that arrives while binding sets
    // fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // 0xB is 0x1 | 0x2 | 0x8: loading flipped, new wave view model, or full rebind. Flags of just
    // 0x4, after setAudioModel alone, give 0x4 & 0xB = 0 and skip this block.
    if ((dirtyFlags & 0xBL) != 0) {
      // With no wave view model there is nothing to observe, and loading is null.
      androidx.databinding.ObservableBoolean loading = waveViewModel != null ? waveViewModel.getLoading() : null;
      // Moves the slot 0 listener to this observable and drops the previous one; null leaves the
      // slot unregistered.
      updateRegistration(0, loading);
      // A null flag counts as not loading, so the animation is GONE.
      boolean isLoading = loading != null && loading.get();
      this.animationView.setVisibility(isLoading ? android.view.View.VISIBLE : android.view.View.GONE);
    }
  }

  @Override
  public void setWaveViewModel(com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel) {
    // The field is set before the bit, so the scheduled executeBindings reads the new model.
    this.waveViewModel = waveViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setAudioModel(com.solnero.androidrecorder.module.main.util.AudioCompressionModel audioModel) {
    // Only bit 0x4 is recorded, and no rebind is requested here.
    this.audioModel = audioModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // variableId is ignored and the variable is matched by type alone; null matches neither type
    // and returns false.
    if (variable instanceof com.solnero.androidrecorder.module.record.activity.WaveViewModel) {
      setWaveViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
      return true;
    }
    if (variable instanceof com.solnero.androidrecorder.module.main.util.AudioCompressionModel) {
      setAudioModel((com.solnero.androidrecorder.module.main.util.AudioCompressionModel) variable);
      return true;
    }
    return false;
  }
}
