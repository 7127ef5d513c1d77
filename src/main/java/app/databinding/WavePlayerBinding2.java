/*
 * Concrete data binding for the wave player layout. The public constructor maps the inflated tree
 * into a 23-slot array, passes each typed view up to RecorderWaveBinding, and schedules a first
 * binding. One dirtyFlags bitmask ties the class together: invalidateAll, setWaveViewModel and
 * changes of the observed boolean each set a bit and request a rebind. executeBindings then takes
 * and clears the bits under the object lock before it updates views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.solnero.androidrecorder.BR;

/**
 * Binds the wave player layout to a WaveViewModel. Only its isPlaying flag is observed, and it
 * drives the visibility of animationView and topDivider.
 */
public class WavePlayerBinding2 extends RecorderWaveBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 3 to 22 are found by id. Slots 0 to 2 are absent from this table and are filled from
    // binding tags in the layout, which is why the constructor later clears those tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(app.databinding.R.id.title_bar, 3);
    sViewsWithIds.put(app.databinding.R.id.wave_view, 4);
    sViewsWithIds.put(app.databinding.R.id.wave_vol_view, 5);
    sViewsWithIds.put(app.databinding.R.id.status_text, 6);
    sViewsWithIds.put(app.databinding.R.id.btn_save, 7);
    sViewsWithIds.put(app.databinding.R.id.wave_container, 8);
    sViewsWithIds.put(app.databinding.R.id.divider, 9);
    sViewsWithIds.put(app.databinding.R.id.tv_curduration, 10);
    sViewsWithIds.put(app.databinding.R.id.pitch_seek_bar, 11);
    sViewsWithIds.put(app.databinding.R.id.confirm_m_curduration, 12);
    sViewsWithIds.put(app.databinding.R.id.hint_text, 13);
    sViewsWithIds.put(app.databinding.R.id.tv_m_total_duration, 14);
    sViewsWithIds.put(app.databinding.R.id.confirm_curduration, 15);
    sViewsWithIds.put(app.databinding.R.id.save_layout, 16);
    sViewsWithIds.put(app.databinding.R.id.vol_seek_bar, 17);
    sViewsWithIds.put(app.databinding.R.id.duration_text, 18);
    sViewsWithIds.put(app.databinding.R.id.tv_seek_bar_number, 19);
    sViewsWithIds.put(app.databinding.R.id.confirm_reduction_btn, 20);
    sViewsWithIds.put(app.databinding.R.id.confirm_play_btn, 21);
    sViewsWithIds.put(app.databinding.R.id.confirm_forward_btn, 22);
  }
  private final ConstraintLayout containerLayout;
  /**
   * Bit meanings: 0x1 means the observed boolean changed, 0x2 the WaveViewModel was replaced, and
   * 0x8 a full invalidation. The constructor's invalidateAll overwrites the initial all-ones value
   * with 0x8.
   */
  private long dirtyFlags = -1L;
  public WavePlayerBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private WavePlayerBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observables this binding can track, matching local field id 0 used
    // for the boolean. Slot 3 is bound as a LayoutWaveTitleBarBinding only when that view exists;
    // otherwise null is passed.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[15]
        , (com.solnero.androidrecorder.view.player.AudioPlayButton) bindings[21]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (com.solnero.androidrecorder.view.audio.FramePlayLine) bindings[5]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[22]
        , (com.airbnb.lottie.LottieAnimationView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (android.widget.SeekBar) bindings[17]
        , (android.widget.SeekBar) bindings[11]
        , bindings[3] != null ? LayoutWaveTitleBarBinding.bind((android.view.View) bindings[3]) : null
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[1]
        , (com.solnero.androidrecorder.view.audio.WaveView) bindings[4]
        );
    this.animationView.setTag(null);
    this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.containerLayout.setTag(null);
    this.topDivider.setTag(null);
    // setRootTag stores this binding on the root so DataBindingUtil.getBinding can find it later;
    // invalidateAll then queues the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x8 alone is enough, because executeBindings recomputes everything whenever any
        // bit in 0xb is set.
        dirtyFlags = 0x8L;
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

  /** Sets whichever of the two bindable models the variable is; anything else is not bound here. */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Non-null values are matched by type and variableId is ignored. A null clears the wave model
    // only under id 10; a null under any other id, or an unknown type, returns false.
    if (variable instanceof com.solnero.androidrecorder.module.record.activity.WaveViewModel
        || (variable == null && variableId == 10)) {
      setWaveViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
      return true;
    }
    if (variable instanceof com.solnero.androidrecorder.module.main.util.AudioVolumeModel) {
      setAudioVolumeModel((com.solnero.androidrecorder.module.main.util.AudioVolumeModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setAudioVolumeModel(com.solnero.androidrecorder.module.main.util.AudioVolumeModel AudioVolumeModel) {
    // No dirty bit or rebind is set here, and executeBindings never reads this model, so setting
    // it changes no view in this class.
    this.audioVolumeModel = AudioVolumeModel;
  }
  @Override
  public void setWaveViewModel(com.solnero.androidrecorder.module.record.activity.WaveViewModel WaveViewModel) {
    this.waveViewModel = WaveViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Observers of this binding learn that variable 10 changed, and requestRebind queues
    // executeBindings to act on bit 0x2.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the boolean registered in executeBindings; returning true tells
    // ViewDataBinding to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIsPlaying(androidx.databinding.ObservableBoolean IsPlaying, int fieldId) {
    // ObservableBoolean.set notifies with BR._all, so each real change of the value takes this
    // path.
    if (fieldId == BR._all) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
          }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change that arrives during this pass sets a
      // fresh bit and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel = this.waveViewModel;
    androidx.databinding.ObservableBoolean isPlaying = null;
    int ifCaseLCaseRIsVisibleGONEVISIBLE = 0;
    boolean isPlayingGet = false;

    if ((dirtyFlags & 0xbL) != 0) {



                // The observed boolean is whatever getLoading() returns; a null model leaves it
                // null.
                if (waveViewModel != null) {
                    // read waveViewModel.isPlaying
                    isPlaying = waveViewModel.getLoading();
                }
                // Moves the listener for local field 0 onto the current boolean and drops the
                // previous one; with null, nothing stays registered.
                updateRegistration(0, isPlaying);


                // A null model or boolean leaves isPlayingGet false, so both views get GONE.
                if (isPlaying != null) {
                    // read waveViewModel.isPlaying.get()
                    isPlayingGet = isPlaying.get();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(isPlayingGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read waveViewModel.isPlaying.get() ? View.VISIBLE : View.GONE
                ifCaseLCaseRIsVisibleGONEVISIBLE = ((isPlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0xbL) != 0) {

        // Example: setting the boolean to true makes onChangeIsPlaying set 0x1, which is inside
        // 0xb, so the next pass shows both views; setting it to false hides them again.
        this.animationView.setVisibility(ifCaseLCaseRIsVisibleGONEVISIBLE);
        this.topDivider.setVisibility(ifCaseLCaseRIsVisibleGONEVISIBLE);
    }
  }
}
