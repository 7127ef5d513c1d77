/*
 * Binds a wave and voice-editing screen to two view models, a WaveViewModel and an
 * AudioChangeVoiceModel, through the data binding library. The public constructor maps the
 * inflated views into a 32-slot array and hands them to the base class. The setters store a model,
 * set a bit in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits
 * and updates only the affected views: the visibility of the two placeholder views from an
 * ObservableBoolean taken from the wave model, and the adapter and layout manager of the
 * sound-effect list from the voice model. Changes to that observable reach the same flags through
 * onFieldChange.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;

public class AudioWaveBinding extends WaveBaseBinding {

    /**
     * Null because no included layouts are declared for mapBindings; the title bar in slot 4 is
     * wrapped by LayoutWaveTitleBarBinding.bind in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 0 to 3 have no entry here; the constructor relies on slot 0 being the root
     * ConstraintLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_bar, 4);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.waveform_view, 5);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.progress_wave_view, 6);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_play_time, 7);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_current_time, 8);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.scroll_view, 9);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_speed_tone_title, 10);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_sound_effect_title, 11);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_speed_title, 12);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.sb_speed, 13);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_reduce_speed, 14);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_tone_title, 15);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_add_speed, 16);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_speed, 17);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.sb_tone, 18);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_reduce_tone, 19);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_tone, 20);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_add_tone, 21);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_hint, 22);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_save, 23);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_reset, 24);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.wave_layout, 25);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.sb_progress, 26);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_play, 27);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_duration, 28);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_rewind, 29);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_play, 30);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_forward, 31);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Pending-work bits: 0x1 means the observed boolean changed, 0x2 the wave model was set, 0x4
     * the voice model was set and 0x8 a full invalidation. Starting at -1 sets every bit, and the
     * constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * Passes 32 as the array size, one slot for each index 0 to 31 read by the casts below.
     */
    public AudioWaveBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private AudioWaveBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding tracks locally, matching the single
        // registration slot 0 used in executeBindings. Views are passed in the base class's
        // parameter order, not in slot order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[24]
            , (com.solnero.androidrecorder.view.player.AudioPlayButton) bindings[30]
            , (android.widget.TextView) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.solnero.androidrecorder.view.audio.FramePlayLine) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.SeekBar) bindings[18]
            , bindings[4] != null ? LayoutWaveTitleBarBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[1]
            , (com.solnero.androidrecorder.view.audio.WaveView) bindings[5]
            );
        // Clears the tags on the views that carry bound expressions, now that mapping has located
        // them.
        this.placeholderView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvSoundEffect.setTag(null);
        this.placeholderIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views reflect the models, or their null defaults,
        // before any setter runs.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8. That bit falls in both masks that executeBindings checks
     * (0xb and 0xc), so the next pass refreshes every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any set bit means a bind is still owed. The lock matches the writers, so the read sees their
     * updates.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model before raising bit 0x2, so the next executeBindings reads the new
     * reference. Property id 10 is the same id that setVariable accepts for a null wave model.
     */
    @Override
    public void setWaveViewModel(@Nullable WaveViewModel WaveModel) {
        this.mWaveModel = WaveModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x4 and property id 9. Only the list's adapter and layout manager
     * depend on this model.
     */
    @Override
    public void setViewModel(@Nullable AudioChangeVoiceModel VoiceModel) {
        this.mVoiceModel = VoiceModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Called by the base class when a registered observable fires. Local field 0 is the
     * ObservableBoolean registered in executeBindings; any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayingState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayingState(androidx.databinding.ObservableBoolean PlayingState, int fieldId) {
        // Only notifications with field id 0 mark bit 0x1. Returning true tells the base class
        // that a rebind is needed; returning false leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the flags and clears them inside the lock, so a setter that runs during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidrecorder.module.record.activity.WaveViewModel waveModel = mWaveModel;
        boolean androidDatabindingViewDataBindingSafeUnboxPlayingStateGet = false;
        com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel voiceModel = mVoiceModel;
        app.adapter4.PlainListAdapter androidDatabindingViewDataBindingSafeUnboxVoiceModelGetAdapter = null;
        androidx.databinding.ObservableBoolean playingState = null;
        int playingStatePlonPostLonGoneEPlonPostLonVisibleV = 0;
        androidx.recyclerview.widget.GridLayoutManager androidDatabindingViewDataBindingSafeUnboxVoiceModelGetLayoutManager = null;

        // 0xb covers bits 0x1, 0x2 and 0x8. Example: after only setViewModel the flags are 0x4, so
        // 0x4 & 0xb is 0 and this block is skipped, while 0x4 & 0xc is 4 and the list block runs.
        if ((dirtyFlags & 0xbL) != 0) {



                if (waveModel != null) {
                    // read waveModel.playingState
                    playingState = waveModel.getLoading();
                }
                // Moves the listener onto the observable just read, or drops it when the wave
                // model or its observable is null, so later changes to the value come back through
                // onFieldChange.
                updateRegistration(0, playingState);


                // With no observable the flag stays false and both placeholders become GONE; true
                // makes them VISIBLE.
                if (playingState != null) {
                    // read waveModel.playingState.get()
                    androidDatabindingViewDataBindingSafeUnboxPlayingStateGet = playingState.get();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxPlayingStateGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read playingState.get() ? View.VISIBLE : View.GONE
                playingStatePlonPostLonGoneEPlonPostLonVisibleV = ((androidDatabindingViewDataBindingSafeUnboxPlayingStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // A null voice model leaves both values null, so the list loses its adapter and
                // layout manager rather than keeping the old ones.
                if (voiceModel != null) {
                    // read voiceModel.adapter
                    androidDatabindingViewDataBindingSafeUnboxVoiceModelGetAdapter = voiceModel.getAdapter();
                    // read voiceModel.layoutManager
                    androidDatabindingViewDataBindingSafeUnboxVoiceModelGetLayoutManager = voiceModel.getLayoutManager();
                }
        }
        // Views are written only after every value has been read, and only for the groups whose
        // bits were set. Both placeholders share one visibility.
        if ((dirtyFlags & 0xbL) != 0) {

            this.placeholderView.setVisibility(playingStatePlonPostLonGoneEPlonPostLonVisibleV);
            this.placeholderIcon.setVisibility(playingStatePlonPostLonGoneEPlonPostLonVisibleV);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.rvSoundEffect.setAdapter(androidDatabindingViewDataBindingSafeUnboxVoiceModelGetAdapter);
            this.rvSoundEffect.setLayoutManager(androidDatabindingViewDataBindingSafeUnboxVoiceModelGetLayoutManager);
        }
    }

    /** Sets the wave or the voice view model, whichever is given. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A non-null value is routed by its type alone, whatever variableId says; null is routed
        // by id, 10 for the wave model and 9 for the voice model. Any other case returns false,
        // telling the caller the variable was not taken.
        if (variable instanceof WaveViewModel || (variable == null && variableId == 10)) {
            setWaveViewModel((WaveViewModel) variable);
            return true;
        }
        if (variable instanceof AudioChangeVoiceModel || (variable == null && variableId == 9)) {
            setViewModel((AudioChangeVoiceModel) variable);
            return true;
        }
        return false;
    }
}
