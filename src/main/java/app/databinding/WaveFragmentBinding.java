/*
 * Concrete data binding for the waveform screen that links one piece of view-model state, the
 * loading flag, to the visibility of a Lottie view and a divider. The public constructor maps the
 * root's views into a 23-slot array, and the private one hands them to the superclass and calls
 * invalidateAll. setWaveViewModel, invalidateAll and changes of the observed flag each set a bit
 * in mDirtyFlags and lead to a rebind. executeBindings later copies and clears those bits under
 * the object lock and applies the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.audio.split.ClipsSplitLayout;

public class WaveFragmentBinding extends RecordWaveBinding2 {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Maps view IDs to their slot in the bindings array. Slots 0 to 2 are not listed here; the
        // private constructor reads them as the root, the divider and the animation view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includedPanelRoot, 3);
        sViewsWithIds.put(R.id.waveView_91d, 4);
        sViewsWithIds.put(R.id.clipsSplitLayout_4ba, 5);
        sViewsWithIds.put(R.id.positionText_889, 6);
        sViewsWithIds.put(R.id.statusText_7d9, 7);
        sViewsWithIds.put(R.id.layoutA, 8);
        sViewsWithIds.put(R.id.durationText_768, 9);
        sViewsWithIds.put(R.id.closeButton_3c8, 10);
        sViewsWithIds.put(R.id.elapsedText_769, 11);
        sViewsWithIds.put(R.id.nextButton_3bd, 12);
        sViewsWithIds.put(R.id.prevButton_470, 13);
        sViewsWithIds.put(R.id.textValue8, 14);
        sViewsWithIds.put(R.id.textSubtitle, 15);
        sViewsWithIds.put(R.id.layoutDetail, 16);
        sViewsWithIds.put(R.id.seekBar, 17);
        sViewsWithIds.put(R.id.textValue6, 18);
        sViewsWithIds.put(R.id.textValue5, 19);
        sViewsWithIds.put(R.id.speedButton_41e, 20);
        sViewsWithIds.put(R.id.sectionThree, 21);
        sViewsWithIds.put(R.id.playButton_41f, 22);
    }

    /**
     * Bit 0x1 marks a change of the observed loading flag, 0x2 a new view model and 0x4 a full
     * invalidation. Starting at -1 sets every bit until invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public WaveFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed, which is the loading ObservableBoolean registered in
        // executeBindings. Any other ID reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeObservableFlag((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeObservableFlag(ObservableBoolean observable, int fieldId) {
        // A field ID of 0 means the whole observable changed, which is what a set on an
        // ObservableBoolean reports. Only then is bit 0x1 set and true returned, so a rebind
        // follows.
        if (fieldId == 0) {

            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setWaveViewModel(@Nullable WaveViewModel viewModel) {
        // The field is written outside the lock and the dirty bit inside it. requestRebind then
        // schedules executeBindings rather than running it here.
        this.mWaveViewModel = viewModel;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is not checked. Any WaveViewModel is accepted, while anything else, including
        // null, returns false.
        if (variable instanceof WaveViewModel) {
            setWaveViewModel((WaveViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while bindings run
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        WaveViewModel viewModel = mWaveViewModel;
        boolean boolValue = false;
        ObservableBoolean viewModelLoading = null;
        int v = 0;
        long dirtyFlagsBytecode0 = dirtyFlags & 0x7L;
        if (dirtyFlagsBytecode0 != 0) {

            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }

            // Registers the current flag as local field 0 so its changes reach onFieldChange.
            // Without a view model the flag is null and nothing is observed.
            updateRegistration(0, viewModelLoading);


            if (viewModelLoading != null) {
                boolValue = viewModelLoading.get();
            }
            if (dirtyFlagsBytecode0 != 0) {
                if (boolValue) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // For example, a loading value of true gives VISIBLE. A value of false, a null flag or
            // a null view model all give GONE, because boolValue stays false.
            v = boolValue ? View.VISIBLE : View.GONE;
        }

        long dirtyFlagsBytecode1 = dirtyFlags & 0x7L;
        // Both views get the same visibility and are touched only when at least one of the three
        // low bits was set.
        if (dirtyFlagsBytecode1 != 0) {
            this.lottieView.setVisibility(v);
            this.divider.setVisibility(v);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private WaveFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Each slot of the bindings array is cast in the superclass's parameter order. Slot 3 is
        // an included layout, which is wrapped by ProofEditBinding.bind when present and passed as
        // null otherwise.
        super(bindingComponent, root, 1
                , (TextView) bindings[15]
                , (ImageView) bindings[21]
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[12]
                , (ImageView) bindings[20]
                , (ImageView) bindings[22]
                , (ImageView) bindings[10]
                , (ImageView) bindings[13]
                , (LottieAnimationView) bindings[2]
                , (ClipsSplitLayout) bindings[5]
                , (ConstraintLayout) bindings[16]
                , (SeekBar) bindings[17]
                , (bindings[3] != null) ? ProofEditBinding.bind((View) bindings[3]) : null
                , (TextView) bindings[7]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[14]
                , (View) bindings[1]
                , (WaveView) bindings[4]
                );
        this.lottieView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider.setTag(null);


        setRootTag(root);
        // Marking everything dirty makes the first binding pass apply the initial visibility.
        invalidateAll();
    }

}
