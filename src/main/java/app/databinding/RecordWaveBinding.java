/*
 * Binds a waveform playback screen, showing or hiding an animation view and a separator according
 * to the wave view model's loading flag. The dirtyFlags bits record what changed: 1 for the
 * loading ObservableBoolean, 2 for a new wave view model and 8 for a full invalidation.
 * executeBindings takes and clears these bits under a lock and updates both views when any of them
 * is set. The speed/tone model is stored but no binding here reads it. The constructor maps 30
 * view slots, hands them to the superclass and calls invalidateAll to trigger the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.view.audio.WaveView;

public class RecordWaveBinding extends RecorderMainBinding {

    /**
     * No included layouts are tracked; the title bar at slot 3 is wrapped separately in the
     * constructor.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 3 to 29; slots 0 to 2 are filled from binding tags in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_bar, 3);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.waveform_view, 4);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.progress_wave_view, 5);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_play_time, 6);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_current_time, 7);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.scroll_view, 8);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.divider_line, 9);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_speed_title, 10);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.sb_speed, 11);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_reduce_speed, 12);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_tone_title, 13);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_add_speed, 14);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_speed, 15);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.sb_tone, 16);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_reduce_tone, 17);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_tone, 18);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_add_tone, 19);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_hint, 20);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_save, 21);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_reset, 22);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.wave_layout, 23);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.sb_progress, 24);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_play, 25);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_duration, 26);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_rewind, 27);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_play, 28);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_forward, 29);
    }

    /**
     * Taken from slot 0 and used here only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock the setters use, so changes made during the
        // pass set bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean waveViewModelLoading = null;
        com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel = this.waveViewModel;
        int waveViewModelLoadingViewVISIBLEViewGONE = 0;
        boolean waveViewModelLoadingGet = false;

        // Mask 11 is bits 1, 2 and 8. Example: a loading change gives flags 1, and 1 & 11 = 1, so
        // the value is re-read; setWaveViewModel gives flags 2, and 2 & 11 = 2, taking the same
        // path with the new model.
        if ((dirtyFlags & 11) != 0) {


                if (waveViewModel != null) {
                    // read waveViewModel.loading
                    waveViewModelLoading = waveViewModel.getLoading();
                }
                // Registers slot 0 on the current loading observable, or on null when there is no
                // model, so later changes reach onFieldChange with local id 0.
                updateRegistration(0, waveViewModelLoading);


                // Without a model or an observable the flag stays false, which hides both views.
                if (waveViewModelLoading != null) {
                    // read waveViewModel.loading.get()
                    waveViewModelLoadingGet = waveViewModelLoading.get();
                }
            if((dirtyFlags & 11) != 0) {
                if(waveViewModelLoadingGet) {
                        dirtyFlags |= 32;
                }
                else {
                        dirtyFlags |= 16;
                }
            }


                // read waveViewModel.loading.get() ? View.VISIBLE : View.GONE
                waveViewModelLoadingViewVISIBLEViewGONE = ((waveViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both views share one computed visibility: VISIBLE while loading is true, otherwise GONE,
        // which also releases their layout space.
        if ((dirtyFlags & 11) != 0) {

            this.animationView.setVisibility(waveViewModelLoadingViewVISIBLEViewGONE);
            this.separator.setVisibility(waveViewModelLoadingViewVISIBLEViewGONE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 lies within mask 11, so this alone re-reads the loading flag and updates both
                // views.
                dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId
    ) {
        // Only slot 0, the loading observable, is registered; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsPlaying(((androidx.databinding.ObservableBoolean) object), fieldId);
        }
        return false;
    }
    private boolean onChangeIsPlaying(androidx.databinding.ObservableBoolean IsPlaying, int fieldId) {
        // fieldId 0 means the observable changed as a whole; setting bit 1 and returning true lets
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setSpeedToneModel(@Nullable com.solnero.androidrecorder.module.main.util.AudioSpeedToneChangeModel SpeedToneModel) {
        // Stores the model without setting a flag or requesting a rebind; executeBindings reads
        // nothing from it.
        this.speedToneModel = SpeedToneModel;
    }
    
    @Override
    public void setWaveViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.WaveViewModel WaveViewModel) {
        this.waveViewModel = WaveViewModel;
        synchronized(this) {
            // Bit 2 makes the next pass re-register slot 0 on the new model's loading observable;
            // 10 is the id this binding reports for the variable.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public RecordWaveBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots, one for each index 0 to 29 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30
            , sIncludes, sViewsWithIds));
    }
    private RecordWaveBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 1 is the number of observable slots, matching the single local id 0 in onFieldChange;
        // slot 3 becomes a title bar binding when that view exists, otherwise null.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[22]
            , (com.solnero.androidrecorder.view.player.AudioPlayButton) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.solnero.androidrecorder.view.audio.FramePlayLine) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.SeekBar) bindings[24]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.SeekBar) bindings[16]
            , bindings[3] != null ? LayoutWaveTitleBarBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[1]
            , (WaveView) bindings[4]
            );
        // Tags on the tag-mapped views are cleared after mapping.
        this.animationView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separator.setTag(null);
        setRootTag(root);
        // Together with the all-ones initial flags, this makes the first pass set both views'
        // visibility.
        invalidateAll();
    }

    /** Sets the wave or the speed/tone view model, whichever is given. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatch is by the runtime type of the value and ignores variableId; null matches
        // neither branch, so the method returns false and no model can be cleared this way.
        if (variable instanceof com.solnero.androidrecorder.module.record.activity.WaveViewModel) {
            setWaveViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
            return true;
        }
        if (variable instanceof com.solnero.androidrecorder.module.main.util.AudioSpeedToneChangeModel) {
            setSpeedToneModel((com.solnero.androidrecorder.module.main.util.AudioSpeedToneChangeModel) variable);
            return true;
        }
        return false;
    }
}
