/*
 * Concrete data binding that drives a recorder screen from a VERecorderViewModel. The constructor
 * finds the views by id, passes most of them to the superclass, keeps five privately and then
 * forces a full bind. Changes from four LiveData values and one StateFlow reach onFieldChange,
 * which only sets dirty bits. executeBindings copies and clears those bits, re-registers and reads
 * the sources whose masks are hit, and writes only the dependent views. 0x20 and 0x40 are in every
 * mask, so a new model or a full invalidation refreshes everything.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.R;
import databinding.RecorderTitleLayoutBinding;

import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel;

import ui.binding.TimeTextBindingAdapter;
import ui.binding.WidgetBindingAdapter;

/**
 * Binds a VERecorderViewModel. Slots 0, 2, 3 and 4 are LiveData, and slot 1 holds a StateFlow.
 * Dirty bits 0x1 to 0x10 mark one slot each, 0x20 marks a new model, and 0x40 marks a full
 * invalidation.
 */
public class VERecorderBinding extends VeRecorderLayoutBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView recordTimeText;
    @NonNull
    private final TextView saveText;
    @NonNull
    private final View lottieView;
    @NonNull
    private final TextView countText;
    @NonNull
    private final TextView remainingText;

    // field value dirty flags
    private long dirtyFlags = -1L;

    /**
     * Views are looked up directly with findViewById rather than through mapBindings, and the
     * title layout is wrapped with RecorderTitleLayoutBinding.bind. The root must be a
     * ConstraintLayout, because it is cast below.
     */
    public VERecorderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 observable slots, one per case in onFieldChange.
        super(bindingComponent, root, 5
                , RecorderTitleLayoutBinding.bind(root.findViewById(R.id.title_layout))
                , root.findViewById(R.id.iv_headset_plug)
                , root.findViewById(R.id.btn_join_vip)
                , root.findViewById(R.id.layout_no_vip_tip)
                , root.findViewById(R.id.left_text)
                , root.findViewById(R.id.record_button)
                , root.findViewById(R.id.voice_wave)
                , root.findViewById(R.id.subtitle_text)
                , root.findViewById(R.id.title_text)
                , root.findViewById(R.id.tag_input)
                , root.findViewById(R.id.options_layout)
                , root.findViewById(R.id.bottom_text)
                , root.findViewById(R.id.record_icon)
                , root.findViewById(R.id.iv_guide)
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) root;
        this.rootLayout.setTag(null);
        // Private to this class, which is the only place that writes their visibility and text.
        this.recordTimeText = root.findViewById(R.id.record_time_text);
        this.saveText = root.findViewById(R.id.save_text);
        this.lottieView = root.findViewById(R.id.lottie_view);
        this.countText = root.findViewById(R.id.count_text);
        this.remainingText = root.findViewById(R.id.remaining_text);
        // The binding is stored on the root only after every field is set. invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies in every mask that executeBindings tests, so assigning it replaces any
            // pending bits without skipping a view.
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
                // Slots follow the registrations in executeBindings: 0 is
                // getRecordingActiveLiveData, 1 is getRecordTimeFlowValue, 2 is
                // getResumeStateLiveData, 3 is getStartedLiveData and 4 is
                // getRecordingFlagLiveData. Any other id reports no change.
                return onChangeRecording((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeElapsedTime((kotlinx.coroutines.flow.StateFlow<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeMuted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePaused((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeSaving((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecording(androidx.lifecycle.MutableLiveData<Boolean> ViewModelRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeElapsedTime(kotlinx.coroutines.flow.StateFlow<Long> ViewModelElapsedTime, int fieldId) {
        // The StateFlow slot follows the same contract. Only fieldId 0 sets bit 0x2, which feeds
        // the masks 0x72 and 0x62.
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMuted(androidx.lifecycle.MutableLiveData<Boolean> ViewModelMuted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaused(androidx.lifecycle.MutableLiveData<Boolean> ViewModelPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSaving(androidx.lifecycle.MutableLiveData<Boolean> ViewModelSaving, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted. Null clears the model, while an object of another type
        // returns false and leaves the model unchanged.
        if (variable == null || variable instanceof VERecorderViewModel) {
            setViewModel((VERecorderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VERecorderViewModel ViewModel) {
        // Stored before the 0x20 flag is set, so the rebind it requests reads the new model.
        // Property id 9 is notified before that request.
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so changes arriving during the pass set fresh bits
            // for another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VERecorderViewModel viewModel = this.viewModel;
        boolean started;
        long recordTime;
        boolean recordingFlag;
        int resumeStateVisibility;
        int startedVisibility;
        boolean recordingActive;
        int idleVisibility;

        // 0x7f is every slot bit plus 0x20 and 0x40. With none set, every derived value falls back
        // to zero or false and no view is written.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x69 is 0x40, 0x20, 0x8 and 0x1. The recording-active and started values are read
            // together because the record button uses both, so a change in either re-reads both.
            if ((dirtyFlags & 0x69L) != 0) {
                LiveData viewModelRecordingActive;
                LiveData viewModelStarted;
                if (viewModel != null) {
                    viewModelRecordingActive = viewModel.getRecordingActiveLiveData();
                    viewModelStarted = viewModel.getStartedLiveData();
                } else {
                    viewModelRecordingActive = null;
                    viewModelStarted = null;
                }
                // When there is no model, registering null drops the observer of that slot.
                updateLiveDataRegistration(0, viewModelRecordingActive);
                updateLiveDataRegistration(3, viewModelStarted);
                Boolean viewModelRecordingActiveGetValue = viewModelRecordingActive != null ? (Boolean) viewModelRecordingActive.getValue() : null;
                Boolean viewModelStartedGetValue = viewModelStarted != null ? (Boolean) viewModelStarted.getValue() : null;
                recordingActive = ViewDataBinding.safeUnbox(viewModelRecordingActiveGetValue);
                // safeUnbox makes a null value false, so with no model the state counts as not
                // started.
                started = ViewDataBinding.safeUnbox(viewModelStartedGetValue);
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
                // 0x68 leaves out slot 0, so a change in recording-active alone does not recompute
                // these visibilities. Example: started true gives startedVisibility VISIBLE and
                // idleVisibility INVISIBLE, and false swaps the two.
                if ((dirtyFlags & 0x68L) != 0) {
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
            // 0x72 is 0x40, 0x20, 0x10 and 0x2. The record time and the recording flag are read
            // together because the subtitle adapter takes both.
            if ((dirtyFlags & 0x72L) != 0) {
                kotlinx.coroutines.flow.StateFlow<Long> viewModelRecordTimeFlow;
                LiveData viewModelRecordingFlag;
                if (viewModel != null) {
                    viewModelRecordTimeFlow = viewModel.getRecordTimeFlowValue();
                    viewModelRecordingFlag = viewModel.getRecordingFlagLiveData();
                } else {
                    viewModelRecordTimeFlow = null;
                    viewModelRecordingFlag = null;
                }
                // StateFlow slots are registered through ViewDataBindingKtx instead of
                // updateLiveDataRegistration, and a null flow again clears the slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelRecordTimeFlow);
                updateLiveDataRegistration(4, viewModelRecordingFlag);
                Long viewModelRecordTimeFlowGetValue = viewModelRecordTimeFlow != null ? viewModelRecordTimeFlow.getValue() : null;
                Boolean viewModelRecordingFlagGetValue = viewModelRecordingFlag != null ? (Boolean) viewModelRecordingFlag.getValue() : null;
                // A null time becomes 0L, and a null flag becomes false.
                recordTime = ViewDataBinding.safeUnbox(viewModelRecordTimeFlowGetValue);
                recordingFlag = ViewDataBinding.safeUnbox(viewModelRecordingFlagGetValue);
            } else {
                recordTime = 0L;
                recordingFlag = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData viewModelResumeState;
                if (viewModel != null) {
                    viewModelResumeState = viewModel.getResumeStateLiveData();
                } else {
                    viewModelResumeState = null;
                }
                updateLiveDataRegistration(2, viewModelResumeState);
                boolean resumeState = ViewDataBinding.safeUnbox(
                        viewModelResumeState != null ? (Boolean) viewModelResumeState.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    dirtyFlags |= resumeState ? 0x400L : 0x200L;
                }
                // Inverted: resumeState true gives GONE and hides layoutNoVipTip, while false
                // shows it.
                resumeStateVisibility = resumeState ? View.GONE : View.VISIBLE;
            } else {
                resumeStateVisibility = 0;
            }
        } else {
            recordTime = 0L;
            resumeStateVisibility = 0;
            idleVisibility = 0;
            started = false;
            recordingActive = false;
            recordingFlag = false;
            startedVisibility = 0;
        }
        // Each block tests the same mask that computed its inputs above, so only freshly read
        // values are written.
        if ((dirtyFlags & 0x69L) != 0) {
            WidgetBindingAdapter.setRecorderButtonBackground(this.recordButton, recordingActive, started);
        }
        if ((dirtyFlags & 0x72L) != 0) {
            TimeTextBindingAdapter.setVisibilityByDuration(this.subtitleText, recordTime, recordingFlag);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.layoutNoVipTip.setVisibility(resumeStateVisibility);
        }
        // The two idle views share idleVisibility and the two started views share
        // startedVisibility. As a result, exactly one of the two pairs is visible at a time.
        if ((dirtyFlags & 0x68L) != 0) {
            this.lottieView.setVisibility(idleVisibility);
            this.recordTimeText.setVisibility(startedVisibility);
            this.saveText.setVisibility(idleVisibility);
            this.tagInput.setVisibility(startedVisibility);
        }
        // 0x62 depends on the record time alone, not the recording flag, because these three
        // adapters take only recordTime.
        if ((dirtyFlags & 0x62L) != 0) {
            TimeTextBindingAdapter.setRecordingLimitText(this.countText, recordTime);
            TimeTextBindingAdapter.setRemainingTimeText(this.remainingText, recordTime);
            TimeTextBindingAdapter.setFormattedDuration(this.recordTimeText, recordTime);
        }
    }
}
