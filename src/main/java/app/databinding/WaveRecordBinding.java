/*
 * Data-binding implementation for a wave player screen that shows or hides a loading animation and
 * a divider according to an observable boolean taken from a WaveViewModel. The constructor maps 22
 * tagged views into an array, hands them to WavePlayerFragmentBinding and calls invalidateAll.
 * setWaveViewModel, or a change in the registered ObservableBoolean, sets a dirty bit and leads to
 * a rebind; executeBindings then reads getLoading() from the current view model, re-registers that
 * observable as local field 0 and gives both views the same visibility.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

public class WaveRecordBinding extends WavePlayerFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps each id with no binding expression to its slot in the bindings array, slots 3 to 21;
   * slots 0 to 2 hold the root, the divider and the loading animation.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_bar, 3);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.wave_view, 4);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.play_line, 5);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.current_time_text, 6);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.duration_text, 7);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.wave_layout, 8);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.subtitle_text, 9);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.speed_seek_bar, 10);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.position_text, 11);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.label_text, 12);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.action_text, 13);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.hint_text, 14);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.controls_layout, 15);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.volume_seek_bar, 16);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.value_text, 17);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_text, 18);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.prev_button, 19);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.next_button, 20);
    sViewsWithIds.put(com.solnero.androidrecorder.R.id.play_icon, 21);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // dirty flag
  private  long dirtyFlags = -1L;

  public WaveRecordBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    // 22 is the size of the bindings array, slots 0 to 21.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, sViewsWithIds));
  }
  private WaveRecordBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // One local field, the loading ObservableBoolean watched as field 0; the title bar slot is
    // wrapped in its own binding, or null when that view is absent.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[21]
        , (com.airbnb.lottie.LottieAnimationView) bindings[2]
        , (com.solnero.androidrecorder.view.audio.FramePlayLine) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (android.widget.SeekBar) bindings[16]
        , (android.widget.SeekBar) bindings[10]
        , (bindings[3] != null) ? LayoutWaveTitleBarBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.view.View) bindings[1]
        , (com.solnero.androidrecorder.view.audio.WaveView) bindings[4]
        );
    // These views were tagged for binding; clearing the tags once they are mapped frees them for
    // app code.
    this.loadingAnimation.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.divider.setTag(null);
    // Tags the root with this binding so the binding can be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit and also replaces the initial -1L; any of bits 0x1, 0x2 or
        // 0x4 makes executeBindings apply visibility.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Local field 0 is the loading ObservableBoolean registered in executeBindings; no other local
    // field is observed.
    switch (localFieldId) {
      case 0 :
        return onPlayingChanged((androidx.databinding.ObservableBoolean) variable, fieldId);
    }
    return false;
  }
  private boolean onPlayingChanged(androidx.databinding.ObservableBoolean ObservableField, int fieldId) {
    switch (fieldId) {
      // A change notification with field id 0 sets bit 0x1, and returning true tells the framework
      // a rebind is needed.
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Copy and clear under the lock, so flags raised while the bindings run stay set for the
      // next pass.
      this.dirtyFlags = 0;
    }
    com.solnero.androidrecorder.module.record.activity.WaveViewModel viewModelIsPlaying = waveViewModel;
    androidx.databinding.ObservableBoolean viewModeUiStatePlaying = null;
    boolean uiStatePlaying = false;
    int viewModelIsPlayingLoadingAnimationAndDividerVISIBLEGONE = 0;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModelIsPlaying != null) {
            // read viewModel::playing
            viewModeUiStatePlaying = viewModelIsPlaying.getLoading();
        }
        // Called even with null, so a previously watched observable is unregistered when the view
        // model is gone.
        updateRegistration(0, viewModeUiStatePlaying);


        if (viewModeUiStatePlaying != null) {
            // read viewModel::playing.get()
            uiStatePlaying = viewModeUiStatePlaying.get();
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(uiStatePlaying) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // Example: loading true gives 0, which is View.VISIBLE; loading false, a null observable
        // or a null view model leaves uiStatePlaying false and gives GONE.
        viewModelIsPlayingLoadingAnimationAndDividerVISIBLEGONE = ((uiStatePlaying) ? (0) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Divider and loading animation always get one shared visibility value.
        this.loadingAnimation.setVisibility(viewModelIsPlayingLoadingAnimationAndDividerVISIBLEGONE);
        this.divider.setVisibility(viewModelIsPlayingLoadingAnimationAndDividerVISIBLEGONE);
    }
  }
  @Override
  public void setWaveViewModel(com.solnero.androidrecorder.module.record.activity.WaveViewModel viewModel) {
    this.waveViewModel = viewModel;
    synchronized(this) {
        // Bit 0x2 marks the view model as changed; notifying id 10 informs observers of this
        // binding's variable before the rebind.
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  /** Sets the wave view model; no other variable is bound here. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    if (10 == variableId) {
      // Id 10 matches the id setWaveViewModel notifies; a value of another type throws
      // ClassCastException in this cast.
      setWaveViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
      return true;
    }
    return false;
  }
}
