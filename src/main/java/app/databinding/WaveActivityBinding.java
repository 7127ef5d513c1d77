/*
 * A data binding for an audio screen with a waveform, fade controls and playback controls. It
 * shows or hides the loading view and its mask according to the WaveViewModel's loading flag. That
 * flag is registered as observable slot 0, so a change to it, a new wave model or invalidateAll
 * each raise a bit in mDirtyFlags and request a rebind. executeBindings takes and clears the bits
 * under the lock and applies the visibility. The fade model is only stored, and setVariable picks
 * between the two models by the runtime type of the value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.main.util.AudioFadeinoutModel;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.FramePlayLine;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.player.AudioPlayButton;

public class WaveActivityBinding extends RecordBaseBinding {
    /**
     * No included layouts are declared; the title bar in slot 3 is instead bound separately in the
     * constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    // bit 0: loading observable, bit 1: view model, bit 3: invalidate all
    private long mDirtyFlags;

    private final ConstraintLayout rootLayout;

    public WaveActivityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 29 slots: slot 0 is the root, slots 1 and 2 are tagged views, and
        // slots 3 to 28 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private WaveActivityBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // fieldCount 1 reserves the single observable slot used for the loading flag. The title
        // bar binding is created only when slot 3 holds a view; otherwise null is passed.
        super(bindingComponent, root, 1, (TextView) bindings[21], (AudioPlayButton) bindings[27], (TextView) bindings[20], (ConstraintLayout) bindings[8], (FramePlayLine) bindings[5], (ImageView) bindings[13], (ImageView) bindings[17], (ImageView) bindings[26], (ImageView) bindings[28], (ImageView) bindings[11], (ImageView) bindings[15], (LottieAnimationView) bindings[2], (ConstraintLayout) bindings[22], (SeekBar) bindings[23], bindings[3] != null ? LayoutWaveTitleBarBinding.bind((View) bindings[3]) : null, (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[14], (TextView) bindings[16], (TextView) bindings[25], (TextView) bindings[24], (TextView) bindings[6], (TextView) bindings[19], (TextView) bindings[18], (View) bindings[9], (View) bindings[1], (WaveView) bindings[4]);
        // All bits stay set until invalidateAll narrows them to the invalidate-all bit.
        this.mDirtyFlags = -1L;
        this.loadingView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.loadingMaskView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIsPlaying((ObservableBoolean) variable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIsPlaying(ObservableBoolean isPlaying, int fieldId) {
        // ObservableBoolean reports its changes with field id 0, so only that id marks bit 0 and
        // asks for a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AudioFadeinoutModel value) {
        // Only stores the model: no dirty bit or rebind request follows, and executeBindings reads
        // nothing from it.
        this.viewModel = value;
    }

    @Override
    public void setWaveViewModel(WaveViewModel value) {
        this.waveViewModel = value;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WaveViewModel waveViewModel = this.waveViewModel;
        ObservableBoolean viewModelLoading = null;
        int loadingVisibility = 0;
        // Mask 11 covers bit 0 (the flag changed), bit 1 (a wave model was set) and bit 3
        // (invalidate all). For example, after invalidateAll the flags are 8, and 8 & 11 is 8, so
        // the block runs.
        if ((dirtyFlags & 11L) != 0L) {
            if (waveViewModel != null) {
                viewModelLoading = waveViewModel.getLoading();
            }
            // Re-registers slot 0 on each pass, dropping the observer on a previous model's flag
            // and watching the current one; passing null just clears the slot.
            updateRegistration(0, viewModelLoading);
            boolean viewModelLoadingGet = false;
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            }
            if ((dirtyFlags & 11L) != 0L) {
                dirtyFlags |= viewModelLoadingGet ? 32L : 16L;
            }
            // 8 is View.GONE, and when loading is true the value stays 0, which is View.VISIBLE. A
            // null model or a null flag counts as not loading, so the views are hidden.
            if (!viewModelLoadingGet) {
                loadingVisibility = 8;
            }
        }
        if ((dirtyFlags & 11L) != 0L) {
            // Both views always receive the same visibility.
            this.loadingView.setVisibility(loadingVisibility);
            this.loadingMaskView.setVisibility(loadingVisibility);
        }
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each entry places a view id in a fixed slot of the bindings array, and the constructor's
        // casts depend on these slot numbers.
        sparseIntArray.put(com.solnero.androidrecorder.R.id.title_bar, 3);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.bars, 4);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.audioWaveView, 5);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.textCutCurrent, 6);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.tvAudioDuration, 7);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.waveLayout, 8);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.divider, 9);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeInLabel, 10);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeOutAdd, 11);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeInDurationText, 12);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeInAdd, 13);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeOutLabel, 14);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeOutDec, 15);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeOutDurationText, 16);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeInDec, 17);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.tvAudioDurationHeight, 18);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.tvProgress, 19);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.tvExport, 20);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.hintText, 21);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.controlsLayout, 22);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.seekBar, 23);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.fadeHintText, 24);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.tvReset, 25);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.seekBack, 26);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.playbackControl, 27);
        sparseIntArray.put(com.solnero.androidrecorder.R.id.seekForward, 28);
    }

    /** Sets the fade model or the wave model; no other variable is bound here. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A null value carries no type, so only variable id 10, the id setWaveViewModel reports,
        // clears the wave model; a null under any other id is rejected.
        if (variable == null && variableId == 10) {
            setWaveViewModel(null);
            return true;
        }
        // Non-null values are matched by their runtime type, not by variableId.
        if (variable instanceof WaveViewModel) {
            setWaveViewModel((WaveViewModel) variable);
            return true;
        }
        if (variable instanceof AudioFadeinoutModel) {
            setViewModel((AudioFadeinoutModel) variable);
            return true;
        }
        return false;
    }
}
