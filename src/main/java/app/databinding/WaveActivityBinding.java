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

public class WaveActivityBinding extends WaveActivityBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    // bit 0: loading observable, bit 1: view model, bit 3: invalidate all
    private long mDirtyFlags;

    private final ConstraintLayout rootLayout;

    public WaveActivityBinding(DataBindingComponent bindingComponent, View root) {
        // There are 29 slots. Slots 3 to 28 are filled from sViewsWithIds; slots 0 to 2 are the
        // views whose tags are cleared in the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private WaveActivityBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // fieldCount 1 matches the single observable slot handled in onFieldChange. bindings[3]
        // may be absent, in which case the included binding is null.
        super(bindingComponent, root, 1, (TextView) bindings[21], (AudioPlayButton) bindings[27], (TextView) bindings[20], (ConstraintLayout) bindings[8], (FramePlayLine) bindings[5], (ImageView) bindings[13], (ImageView) bindings[17], (ImageView) bindings[26], (ImageView) bindings[28], (ImageView) bindings[11], (ImageView) bindings[15], (LottieAnimationView) bindings[2], (ConstraintLayout) bindings[22], (SeekBar) bindings[23], bindings[3] != null ? IncludeAudioBinding.bind((View) bindings[3]) : null, (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[14], (TextView) bindings[16], (TextView) bindings[25], (TextView) bindings[24], (TextView) bindings[6], (TextView) bindings[19], (TextView) bindings[18], (View) bindings[9], (View) bindings[1], (WaveView) bindings[4]);
        // All bits are set so z() reports pending work until B() narrows the flags to the
        // invalidate-all bit.
        this.mDirtyFlags = -1L;
        this.loadingView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.loadingMaskView.setTag(null);
        setRootTag(root);
        B();
    }

    @Override
    public boolean z() {
        // This reads under the same lock as the writers, so a flag set on another thread is seen.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void B() {
        synchronized (this) {
            // This replaces the flags rather than OR-ing them in. Bit 3 alone lies inside the mask
            // 11, so the next pass rebinds everything.
            this.mDirtyFlags = 8L;
        }
        L();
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
        // Only fieldId 0 marks bit 0. Changes reported under other ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFadeModel(AudioFadeinoutModel value) {
        this.fadeModel = value;
    }

    @Override
    public void setViewModel(WaveViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            // Bit 1 lies inside the mask 11, so the next pass re-reads the loading observable of
            // the new model.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.L();
    }

    @Override
    protected void o() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Flags are taken and cleared together, so changes arriving during binding set fresh
            // bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WaveViewModel waveViewModel = this.viewModel;
        ObservableBoolean viewModelLoading = null;
        int loadingVisibility = 0;
        // The mask 11 is bits 0, 1 and 3: a loading change, a new view model, or a full
        // invalidate. For example, after setViewModel alone the flags are 2, and 2 & 11 = 2.
        if ((dirtyFlags & 11L) != 0L) {
            if (waveViewModel != null) {
                viewModelLoading = waveViewModel.getLoading();
            }
            // This runs even when the observable is null, so slot 0 always tracks the current
            // model's loading observable.
            updateRegistration(0, viewModelLoading);
            boolean viewModelLoadingGet = false;
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.h();
            }
            if ((dirtyFlags & 11L) != 0L) {
                dirtyFlags |= viewModelLoadingGet ? 32L : 16L;
            }
            if (!viewModelLoadingGet) {
                // With no view model or no observable the value stays false, so both views get 8
                // (View.GONE). Otherwise they get 0 (View.VISIBLE).
                loadingVisibility = 8;
            }
        }
        if ((dirtyFlags & 11L) != 0L) {
            this.loadingView.setVisibility(loadingVisibility);
            this.loadingMaskView.setVisibility(loadingVisibility);
        }
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each entry maps a view id to its slot in bindings. The slot must match the index cast
        // for that view in the constructor.
        sparseIntArray.put(2131363616, 3);
        sparseIntArray.put(2131364125, 4);
        sparseIntArray.put(2131362568, 5);
        sparseIntArray.put(2131363977, 6);
        sparseIntArray.put(2131363801, 7);
        sparseIntArray.put(2131362363, 8);
        sparseIntArray.put(2131364090, 9);
        sparseIntArray.put(2131363666, 10);
        sparseIntArray.put(2131362761, 11);
        sparseIntArray.put(2131363667, 12);
        sparseIntArray.put(2131362750, 13);
        sparseIntArray.put(2131363668, 14);
        sparseIntArray.put(2131362762, 15);
        sparseIntArray.put(2131363669, 16);
        sparseIntArray.put(2131362751, 17);
        sparseIntArray.put(2131364003, 18);
        sparseIntArray.put(2131364002, 19);
        sparseIntArray.put(2131362105, 20);
        sparseIntArray.put(2131362026, 21);
        sparseIntArray.put(2131363023, 22);
        sparseIntArray.put(2131363436, 23);
        sparseIntArray.put(2131363906, 24);
        sparseIntArray.put(2131363901, 25);
        sparseIntArray.put(2131362846, 26);
        sparseIntArray.put(2131362088, 27);
        sparseIntArray.put(2131362847, 28);
    }
}
