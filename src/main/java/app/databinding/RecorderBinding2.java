/*
 * Concrete data binding that shows recording state from a RecorderViewModel, watching four of its
 * LiveData values with one observable slot each. A change in slot N sets dirty bit 1<<N (0x1 to
 * 0x8) through onFieldChange, setViewModel sets 0x10 and invalidateAll sets 0x20. executeBindings
 * takes and clears the flags under the lock, re-registers and reads only the slots whose masks are
 * hit, then writes only the affected views. Each mask is the slot's own bit plus 0x10 and 0x20, so
 * a new model or a full invalidation refreshes every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.module.record.activity.RecorderViewModel;

import ui.binding.TimeTextBindingAdapter;

public class RecorderBinding2 extends RecorderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views reached only by id go to slots 6 to 12. Slots 0 to 5 are left for the root and the
        // views whose tags the constructor clears, 13 slots in all.
        sViewsWithIds.put(2131363626, 6);
        sViewsWithIds.put(2131364119, 7);
        sViewsWithIds.put(2131363122, 8);
        sViewsWithIds.put(2131361981, 9);
        sViewsWithIds.put(2131361928, 10);
        sViewsWithIds.put(2131363526, 11);
        sViewsWithIds.put(2131362860, 12);
    }

    @NonNull
    private final ConstraintLayout rootLayout2;

    // field value dirty flags
    private long dirtyFlags = -1L;

    public RecorderBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RecorderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, one per case in onFieldChange. The view at slot 6 is wrapped by
        // DialogEditBinding.bind only when mapBindings found it; otherwise null is passed.
        super(bindingComponent, root, 4
                , (com.solnero.androidrecorder.view.TouchView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[1]
                , (com.airbnb.lottie.LottieAnimationView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , bindings[6] != null ? DialogEditBinding.bind((android.view.View) bindings[6]) : null
                , (android.widget.TextView) bindings[5]
                , (com.solnero.androidrecorder.view.volume.VoiceLineWaveView) bindings[7]
        );
        // Clears the binding tags that mapBindings used to locate the views with expressions.
        // setRootTag then puts this binding on the root.
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.waveContainer.setTag(null);
        this.lottieView.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in every mask that executeBindings tests, so assigning it makes the next
            // pass rebind all views, whatever bits were pending.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the slot given to updateLiveDataRegistration in executeBindings:
                // slot 0 is getHintVisible, 1 is getElapsedTime, 2 is getPaused and 3 is
                // getHasLongRecording. Any other id reports no change.
                return onChangeStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDuration((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangePaused((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSaving((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(androidx.lifecycle.MutableLiveData<Boolean> ViewModelStatus, int fieldId) {
        // fieldId 0 means the observed object itself changed. Only then is the slot's bit set and
        // true returned, and that return value is what makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDuration(androidx.lifecycle.MutableLiveData<Long> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaused(androidx.lifecycle.MutableLiveData<Boolean> ViewModelPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSaving(androidx.lifecycle.MutableLiveData<Boolean> ViewModelSaving, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable RecorderViewModel ViewModel) {
        // Stored before the flag is set, so the rebind that the flag triggers reads the new model.
        // Property id 9 is then notified, and a rebind is requested.
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock. A change arriving during the pass sets fresh bits and
            // triggers its own rebind, so it is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecorderViewModel viewModel = mViewModel;
        int hintVisibility;
        int pausedVisibility;
        int longRecordingVisibility;
        long elapsedTime;

        // 0x3f covers every slot bit plus 0x10 and 0x20. If none is set, all derived values fall
        // back to zero and no view below is touched.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData viewModelHintVisible = null;
                if (viewModel != null) {
                    // With no model, null is registered, which drops any earlier observer for slot
                    // 0.
                    viewModelHintVisible = viewModel.getHintVisible();
                }
                updateLiveDataRegistration(0, viewModelHintVisible);
                // safeUnbox turns a null value into false, so a missing model or an unset LiveData
                // hides the wave container. For example, hintVisible true gives VISIBLE and false
                // gives GONE.
                boolean hintVisible = ViewDataBinding.safeUnbox(
                        viewModelHintVisible != null ? (Boolean) viewModelHintVisible.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= hintVisible ? 0x800L : 0x400L;
                }
                hintVisibility = hintVisible ? View.VISIBLE : View.GONE;
            } else {
                hintVisibility = 0;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData viewModelElapsedTime = null;
                if (viewModel != null) {
                    viewModelElapsedTime = viewModel.getElapsedTime();
                }
                updateLiveDataRegistration(1, viewModelElapsedTime);
                // A null elapsed time becomes 0L, and that is what the duration adapter then
                // receives.
                elapsedTime = ViewDataBinding.safeUnbox(
                        viewModelElapsedTime != null ? (Long) viewModelElapsedTime.getValue() : null);
            } else {
                elapsedTime = 0L;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData viewModelPaused = null;
                if (viewModel != null) {
                    viewModelPaused = viewModel.getPaused();
                }
                updateLiveDataRegistration(2, viewModelPaused);
                boolean paused = ViewDataBinding.safeUnbox(
                        viewModelPaused != null ? (Boolean) viewModelPaused.getValue() : null);
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= paused ? 0x80L : 0x40L;
                }
                // Inverted: paused true gives GONE and hides the animation view, and paused false
                // shows it.
                pausedVisibility = paused ? View.GONE : View.VISIBLE;
            } else {
                pausedVisibility = 0;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData viewModelHasLongRecording = null;
                if (viewModel != null) {
                    viewModelHasLongRecording = viewModel.getHasLongRecording();
                }
                updateLiveDataRegistration(3, viewModelHasLongRecording);
                boolean hasLongRecording = ViewDataBinding.safeUnbox(
                        viewModelHasLongRecording != null ? (Boolean) viewModelHasLongRecording.getValue() : null);
                if ((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= hasLongRecording ? 0x200L : 0x100L;
                }
                // The same visibility goes to both titleText and timeText below.
                longRecordingVisibility = hasLongRecording ? View.VISIBLE : View.GONE;
            } else {
                longRecordingVisibility = 0;
            }
        } else {
            elapsedTime = 0L;
            hintVisibility = 0;
            pausedVisibility = 0;
            longRecordingVisibility = 0;
        }
        // Each write tests the same mask that computed its input above, so only freshly read
        // values reach the views.
        if ((dirtyFlags & 0x38L) != 0) {
            this.titleText.setVisibility(longRecordingVisibility);
            this.timeText.setVisibility(longRecordingVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.waveContainer.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.lottieView.setVisibility(pausedVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Formatting of the elapsed value is left to TimeTextBindingAdapter.
            TimeTextBindingAdapter.setDurationText(this.durationText, elapsedTime);
        }
    }
}
