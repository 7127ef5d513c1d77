package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel;

import ui.binding.TimeTextBindingAdapter;
import ui.binding.WidgetBindingAdapter;

/**
 * Binds a VERecorderViewModel. Slots 0, 2, 3 and 4 are LiveData, and slot 1 holds a u_2 flow.
 * Dirty bits 0x1 to 0x10 mark one slot each, 0x20 marks a new model, and 0x40 marks a full
 * invalidation.
 */
public class VERecorderBinding extends VeRecorderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 10 to 20. Slot 0 is the root and slots 1 to 9 are the tagged
        // views cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363626, 10);
        sViewsWithIds.put(2131364119, 11);
        sViewsWithIds.put(2131362133, 12);
        sViewsWithIds.put(2131363968, 13);
        sViewsWithIds.put(2131362940, 14);
        sViewsWithIds.put(2131361998, 15);
        sViewsWithIds.put(2131363230, 16);
        sViewsWithIds.put(2131362973, 17);
        sViewsWithIds.put(2131362058, 18);
        sViewsWithIds.put(2131362860, 19);
        sViewsWithIds.put(2131362855, 20);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView recordTimeText;

    // field value dirty flags
    private long dirtyFlags = -1L;

    public VERecorderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root, nine tagged views and the eleven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private VERecorderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots, one per case in onFieldChange. bindings[10] is the included dialog
        // bar, or null when absent.
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[15]
                , (android.widget.Button) bindings[18]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (com.airbnb.lottie.LottieAnimationView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[16]
                , bindings[10] != null ? DialogEditBinding.bind((android.view.View) bindings[10]) : null
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[13]
                , (com.solnero.androidrecorder.view.volume.VoiceLineWaveView) bindings[11]
        );
        this.pauseIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.lottieView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Private to this class, which is the only place that writes its visibility.
        this.recordTimeText = (android.widget.TextView) bindings[2];
        this.recordTimeText.setTag(null);
        this.countText.setTag(null);
        this.leftText.setTag(null);
        this.saveText.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask, so the first pass computes everything.
            this.dirtyFlags = 0x40L;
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
                return onChangeRecording((androidx.lifecycle.x_2<java.lang.Boolean>) object, fieldId);
            case 1 :
                // Slot 1 holds a flow. It is registered through updateStateFlowRegistration
                // instead of the LiveData path.
                return onChangeElapsedTime((kotlinx.coroutines.flow.u_2<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeMuted((androidx.lifecycle.x_2<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePaused((androidx.lifecycle.x_2<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeSaving((androidx.lifecycle.x_2<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is registered with getRecordingActive.
     */
    private boolean onChangeRecording(androidx.lifecycle.x_2<Boolean> ViewModelRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is registered with getRecordTimeFlow.
     */
    private boolean onChangeElapsedTime(kotlinx.coroutines.flow.u_2<Long> ViewModelElapsedTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered with getResumeState.
     */
    private boolean onChangeMuted(androidx.lifecycle.x_2<Boolean> ViewModelMuted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered with getStarted.
     */
    private boolean onChangePaused(androidx.lifecycle.x_2<Boolean> ViewModelPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is registered with getRecordingFlag.
     */
    private boolean onChangeSaving(androidx.lifecycle.x_2<Boolean> ViewModelSaving, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VERecorderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask, so every slot is fetched and registered again from the
            // new model.
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears under the lock, so bits set during this pass trigger the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VERecorderViewModel viewModel = mViewModel;
        boolean started;
        long recordTime;
        boolean recordingFlag;
        int resumeStateVisibility;
        int startedVisibility;
        boolean recordingActive;
        int idleVisibility;

        // 0x7f = all five slot bits + model 0x20 + invalidation 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x69 = recordingActive 0x1 + started 0x8 + 0x20 + 0x40. Both values are read
            // together because pauseIcon needs both.
            if ((dirtyFlags & 0x69L) != 0) {
                LiveData viewModelRecordingActive;
                LiveData viewModelStarted;
                if (viewModel != null) {
                    viewModelRecordingActive = viewModel.getRecordingActive();
                    viewModelStarted = viewModel.getStarted();
                } else {
                    viewModelRecordingActive = null;
                    viewModelStarted = null;
                }
                updateLiveDataRegistration(0, viewModelRecordingActive);
                updateLiveDataRegistration(3, viewModelStarted);
                Boolean viewModelRecordingActiveGetValue = viewModelRecordingActive != null ? (Boolean) viewModelRecordingActive.getValue() : null;
                Boolean viewModelStartedGetValue = viewModelStarted != null ? (Boolean) viewModelStarted.getValue() : null;
                recordingActive = ViewDataBinding.safeUnbox(viewModelRecordingActiveGetValue);
                started = ViewDataBinding.safeUnbox(viewModelStartedGetValue);
                // 0x68 leaves out the recordingActive bit, so a change in recordingActive alone
                // does not touch the started-driven visibilities.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (started) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    // The two visibilities are complementary: started shows the timer views and
                    // hides the idle ones. INVISIBLE keeps their space in the layout.
                    startedVisibility = started ? View.VISIBLE : View.INVISIBLE;
                    idleVisibility = started ? View.INVISIBLE : View.VISIBLE;
                } else {
                    startedVisibility = 0;
                    idleVisibility = 0;
                }
            } else {
                recordingActive = false;
                started = false;
                startedVisibility = 0;
                idleVisibility = 0;
            }
            // 0x72 = record time 0x2 + recordingFlag 0x10 + model + invalidation.
            if ((dirtyFlags & 0x72L) != 0) {
                kotlinx.coroutines.flow.u_2<Long> viewModelRecordTimeFlow;
                LiveData viewModelRecordingFlag;
                if (viewModel != null) {
                    viewModelRecordTimeFlow = viewModel.getRecordTimeFlow();
                    viewModelRecordingFlag = viewModel.getRecordingFlag();
                } else {
                    viewModelRecordTimeFlow = null;
                    viewModelRecordingFlag = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelRecordTimeFlow);
                updateLiveDataRegistration(4, viewModelRecordingFlag);
                Long viewModelRecordTimeFlowGetValue = viewModelRecordTimeFlow != null ? viewModelRecordTimeFlow.getValue() : null;
                Boolean viewModelRecordingFlagGetValue = viewModelRecordingFlag != null ? (Boolean) viewModelRecordingFlag.getValue() : null;
                // A missing time becomes 0L and a missing flag becomes false.
                recordTime = ViewDataBinding.safeUnbox(viewModelRecordTimeFlowGetValue);
                recordingFlag = ViewDataBinding.safeUnbox(viewModelRecordingFlagGetValue);
            } else {
                recordTime = 0L;
                recordingFlag = false;
            }
            // 0x64 = resume state 0x4 + model + invalidation.
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData viewModelResumeState;
                if (viewModel != null) {
                    viewModelResumeState = viewModel.getResumeState();
                } else {
                    viewModelResumeState = null;
                }
                updateLiveDataRegistration(2, viewModelResumeState);
                boolean resumeState = ViewDataBinding.safeUnbox(
                        viewModelResumeState != null ? (Boolean) viewModelResumeState.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    dirtyFlags |= resumeState ? 0x400L : 0x200L;
                }
                // A true resume state hides contentLayout.
                resumeStateVisibility = resumeState ? View.GONE : View.VISIBLE;
            } else {
                resumeStateVisibility = 0;
            }
        } else {
            // Placeholders only. Each value is written solely under the mask that computes it.
            recordTime = 0L;
            resumeStateVisibility = 0;
            idleVisibility = 0;
            started = false;
            recordingActive = false;
            recordingFlag = false;
            startedVisibility = 0;
        }
        // pauseIcon is rebound when either recordingActive or started changes.
        if ((dirtyFlags & 0x69L) != 0) {
            WidgetBindingAdapter.setRecordingState(this.pauseIcon, recordingActive, started);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            TimeTextBindingAdapter.setVisibilityByDuration(this.subtitleText, recordTime, recordingFlag);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.contentLayout.setVisibility(resumeStateVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.lottieView.setVisibility(idleVisibility);
            this.recordTimeText.setVisibility(startedVisibility);
            this.saveText.setVisibility(idleVisibility);
            this.time.setVisibility(startedVisibility);
        }
        // 0x62 is narrower than 0x72. A recordingFlag change (0x10) alone updates subtitleText but
        // none of these three texts.
        if ((dirtyFlags & 0x62L) != 0) {
            TimeTextBindingAdapter.setRecordingLimitText(this.countText, recordTime);
            TimeTextBindingAdapter.setRemainingTimeText(this.leftText, recordTime);
            TimeTextBindingAdapter.setFormattedDuration(this.time, recordTime);
        }
    }
}
