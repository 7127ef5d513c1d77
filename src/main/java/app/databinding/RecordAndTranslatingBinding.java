/*
 * Keeps a recording-and-translation screen in step with a LanguageSceneDialog and a
 * RecordAndTranslatingViewModel through Android data binding. Six observed sources each own a
 * local id and a bit in mDirtyFlags: the recording flag, the duration flow, the dialog summary,
 * the record count, the total count and the visible flag. The two setters own two more bits, and B
 * sets one bit that stands for everything. H routes each change event to an onChange method that
 * sets its bit. o later takes and clears all bits, re-registers the sources it reads and rewrites
 * only the views whose masks match. After construction, every access to mDirtyFlags is made under
 * the binding's own monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.TextBindingAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.main.dialog.LanguageSceneDialog;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.finger.FingerPointEditText;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;
import kotlinx.coroutines.flow.StateFlow;
import ui.binding.TimeTextBindingAdapter;
import ui.binding.WidgetBindingAdapter;

public class RecordAndTranslatingBinding extends RecordTranslatingBinding
{
    /**
     * No included layouts are declared here. The view in slot 15 is wrapped in DialogEditBinding
     * by hand in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 15 to 36 of the array that mapBindings fills for the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 0x1 recording, 0x2 duration, 0x4 summary, 0x8 record count, 0x10 total count,
     * 0x20 visible flag, 0x40 dialog set, 0x80 view model set, 0x100 full rebind. o tests these
     * bits through combined masks.
     */
    private long mDirtyFlags;
    public RecordAndTranslatingBinding(final DataBindingComponent bindingComponent, final View view) {
        // 37 is the number of view slots mapBindings fills, one more than the highest index, 36,
        // cast in the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 37, sIncludes, sViewsWithIds));
    }

    private RecordAndTranslatingBinding(final DataBindingComponent component, final View view, final Object[] array) {
        // The 6 is the count of observed local fields, matching ids 0 to 5 in H. Slot 15 may be
        // null, in which case the included binding is null instead of failing.
        super(component, view, 6, (TextView)array[9], (ConstraintLayout)array[14], (LinearLayout)array[8], (Button)array[33], (TouchView)array[30], (TextView)array[10], (ImageView)array[29], (FingerPointEditText)array[24], (ImageView)array[6], (ImageView)array[35], (ImageView)array[34], (ImageView)array[21], (TextView)array[32], (LinearLayout)array[5], (RelativeLayout)array[25], (ConstraintLayout)array[11], (LinearLayout)array[17], (LinearLayout)array[20], (RelativeLayout)array[2], (RelativeLayout)array[1], (LottieAnimationView)array[36], (LottieAnimationView)array[19], (TextView)array[26], (TextView)array[12], (TextView)array[13], (ImageView)array[31], (RelativeLayout)array[22], (RelativeLayout)array[0], (ScrollView)array[23], (array[15] != null) ? DialogEditBinding.bind((View)array[15]) : null, (TextView)array[28], (TextView)array[18], (TextView)array[7], (TextView)array[3], (TextView)array[4], (LinearLayout)array[27], (VoiceLineWaveView)array[16]);
        // Starts with every bit set, so the binding counts as pending from the outset; B then
        // narrows the flags to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Clears the tag of each view that o writes to, plus resultLayout, once mapBindings has
        // found them.
        this.titleText.setTag((Object)null);
        this.rootLayout.setTag((Object)null);
        this.panelLayout.setTag((Object)null);
        this.statusText.setTag((Object)null);
        this.firstIcon.setTag((Object)null);
        this.controlsLayout.setTag((Object)null);
        this.contentLayout.setTag((Object)null);
        this.topLayout.setTag((Object)null);
        this.bottomLayout.setTag((Object)null);
        this.volumeText.setTag((Object)null);
        this.translateText.setTag((Object)null);
        this.resultLayout.setTag((Object)null);
        this.labelThreeText.setTag((Object)null);
        this.labelFourText.setTag((Object)null);
        this.labelFiveText.setTag((Object)null);
        this.setRootTag(view);
        // Marks every view for refresh before the binding is first used.
        this.B();
    }

    /**
     * Handles the dialog's summary, registered under local id 2. Only fieldId 0, a change of the
     * whole value, dirties bit 0x4 and is reported as handled; any other id is ignored.
     */
    private boolean onChangeContent(final MutableLiveData<String> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Visible flag, local id 5, bit 0x20.
     */
    private boolean onChangeVisibleFlag(final MutableLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Recording flag, local id 0, bit 0x1.
     */
    private boolean onChangeRecording(final MutableLiveData<Boolean> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Total record count, local id 4, bit 0x10; it dirties the count label but not firstIcon.
     */
    private boolean onChangeTotalRecordNum(final MutableLiveData<Integer> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Record count, local id 3, bit 0x8; it drives both the count label and firstIcon.
     */
    private boolean onChangeRecordNum(final MutableLiveData<Integer> liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Duration is a flow rather than LiveData. It is registered through ViewDataBindingKtx.updateStateFlowRegistration under local id 1 in
     * o, but it dirties bit 0x2 in the same way.
     */
    private boolean onChangeDuration(final StateFlow<Long> flow, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the pending bits with 0x100 alone. Every mask in o includes that bit, so the next
     * pass recomputes and rewrites every view.
     */
    @Override
    public void B() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }
        this.L();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration or updateStateFlowRegistration
     * in o, so each case must keep the same numbering and cast. Any id outside 0 to 5 returns
     * false.
     */
    @Override
    protected boolean H(final int localFieldId, final Object o, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 5: {
                return this.onChangeVisibleFlag((MutableLiveData<Boolean>)o, fieldId);
            }
            case 4: {
                return this.onChangeTotalRecordNum((MutableLiveData<Integer>)o, fieldId);
            }
            case 3: {
                return this.onChangeRecordNum((MutableLiveData<Integer>)o, fieldId);
            }
            case 2: {
                return this.onChangeContent((MutableLiveData<String>)o, fieldId);
            }
            case 1: {
                return this.onChangeDuration((StateFlow<Long>)o, fieldId);
            }
            case 0: {
                return this.onChangeRecording((MutableLiveData<Boolean>)o, fieldId);
            }
        }
    }

    /**
     * Bit 0x40 appears only in mask 0x144, so a new dialog refreshes just the summary text in
     * labelFiveText.
     */
    @Override
    public void setDialog(final LanguageSceneDialog dialog) {
        super.dialog = dialog;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.g(2);
        super.L();
    }

    /**
     * Bit 0x80 is in every mask except 0x144, so a new view model refreshes every view except the
     * summary text.
     */
    @Override
    public void setViewModel(final RecordAndTranslatingViewModel viewModel) {
        super.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        this.g(9);
        super.L();
    }

    @Override
    protected void o() {
        // The flags are copied and cleared in one locked step. A change that arrives while this
        // pass runs sets a fresh bit for the next pass instead of being lost.
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LanguageSceneDialog dialog = super.dialog;
        final RecordAndTranslatingViewModel viewModel = super.viewModel;
        String summaryText = null;
        // Runs on a summary change, a new dialog or a full rebind. With no dialog, slot 2 is
        // registered with null and summaryText stays null.
        if ((mDirtyFlags & 0x144L) != 0x0L) {
            LiveData<String> summary;
            if (dialog != null) {
                summary = dialog.getSummary();
            }
            else {
                summary = null;
            }
            this.updateLiveDataRegistration(2, summary);
            if (summary != null) {
                summaryText = summary.f();
            }
        }
        boolean recording;
        int contentVisibility;
        long duration;
        int totalRecordNum;
        int firstIconVisibility;
        boolean visibleFlag;
        int recordNum;
        int panelVisibility;
        int durationVisibility;
        // 0x1BB is the union of the view-model masks below, so this whole block is skipped when
        // only the summary or the dialog changed.
        if ((mDirtyFlags & 0x1BBL) != 0x0L) {
            if ((mDirtyFlags & 0x181L) != 0x0L) {
                final LiveData<Boolean> recordingData = (viewModel != null) ? viewModel.getRecording() : null;
                this.updateLiveDataRegistration(0, recordingData);
                final Boolean recordingValue = (recordingData != null) ? recordingData.f() : null;
                // safeUnbox turns a null Boolean into false, so with no view model or no value,
                // recording counts as false.
                recording = ViewDataBinding.safeUnbox(recordingValue);
                if ((mDirtyFlags & 0x181L) != 0x0L) {
                    long n5;
                    if (recording) {
                        n5 = 1024L;
                    }
                    else {
                        n5 = 512L;
                    }
                    mDirtyFlags |= n5;
                }
                // Recording hides the content layout: true gives 8 (View.GONE) and false gives 0
                // (View.VISIBLE).
                if (recording) {
                    contentVisibility = 8;
                }
                else {
                    contentVisibility = 0;
                }
            }
            else {
                recording = false;
                contentVisibility = 0;
            }
            if ((mDirtyFlags & 0x182L) != 0x0L) {
                StateFlow<Long> durationFlow;
                if (viewModel != null) {
                    durationFlow = viewModel.getDuration();
                }
                else {
                    durationFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, durationFlow);
                Long value;
                if (durationFlow != null) {
                    value = durationFlow.getValue();
                }
                else {
                    value = null;
                }
                duration = ViewDataBinding.safeUnbox(value);
                // Example: 999 ms gives durationVisibility 8 and hides titleText and statusText,
                // while 1000 ms or more shows them. A null flow or value unboxes to 0 and also
                // hides them.
                final boolean atLeastOneSecond = (duration >= 1000L);
                if ((mDirtyFlags & 0x182L) != 0x0L) {
                    mDirtyFlags |= atLeastOneSecond ? 16384L : 8192L;
                }
                durationVisibility = atLeastOneSecond ? 0 : 8;
            }
            else {
                duration = 0L;
                durationVisibility = 0;
            }
            // Both counts are read when either one changes, because the count label needs both.
            // firstIcon depends only on recordNum, hence the narrower 0x188 check inside.
            if ((mDirtyFlags & 0x198L) != 0x0L) {
                LiveData<Integer> recordNumData;
                LiveData<Integer> totalRecordNumData;
                if (viewModel != null) {
                    recordNumData = viewModel.getRecordNum();
                    totalRecordNumData = viewModel.getTotalRecordNum();
                }
                else {
                    recordNumData = null;
                    totalRecordNumData = null;
                }
                this.updateLiveDataRegistration(3, recordNumData);
                this.updateLiveDataRegistration(4, totalRecordNumData);
                final Integer recordNumValue = (recordNumData != null) ? recordNumData.f() : null;
                final Integer totalRecordNumValue = (totalRecordNumData != null) ? totalRecordNumData.f() : null;
                recordNum = ViewDataBinding.safeUnbox(recordNumValue);
                totalRecordNum = ViewDataBinding.safeUnbox(totalRecordNumValue);
                if ((mDirtyFlags & 0x188L) != 0x0L) {
                    // Example: a recordNum of 0 hides firstIcon with 8, and a recordNum of 3 shows
                    // it with 0.
                    final boolean hasRecords = (recordNum > 0);
                    if ((mDirtyFlags & 0x188L) != 0x0L) {
                        mDirtyFlags |= hasRecords ? 4096L : 2048L;
                    }
                    firstIconVisibility = hasRecords ? 0 : 8;
                }
                else {
                    firstIconVisibility = 0;
                }
            }
            else {
                recordNum = 0;
                totalRecordNum = 0;
                firstIconVisibility = 0;
            }
            if ((mDirtyFlags & 0x1A0L) != 0x0L) {
                final LiveData<Boolean> visibleFlagData = (viewModel != null) ? viewModel.getVisibleFlag() : null;
                this.updateLiveDataRegistration(5, visibleFlagData);
                final Boolean visibleFlagValue = (visibleFlagData != null) ? visibleFlagData.f() : null;
                visibleFlag = ViewDataBinding.safeUnbox(visibleFlagValue);
                if ((mDirtyFlags & 0x1A0L) != 0x0L) {
                    long n14;
                    if (visibleFlag) {
                        n14 = 65536L;
                    }
                    else {
                        n14 = 32768L;
                    }
                    mDirtyFlags |= n14;
                }
                // The flag works inversely: true hides panelLayout, topLayout and bottomLayout,
                // and false shows them.
                panelVisibility = visibleFlag ? 8 : 0;
            }
            else {
                panelVisibility = 0;
                visibleFlag = false;
            }
        }
        else {
            // The defaults chosen whenever a block is skipped never reach the views, because each
            // apply step below tests the same mask as the block that computed its value.
            duration = 0L;
            panelVisibility = 0;
            recording = false;
            contentVisibility = 0;
            durationVisibility = 0;
            visibleFlag = false;
            recordNum = 0;
            totalRecordNum = 0;
            firstIconVisibility = 0;
        }
        // Duration feeds three text adapters as well as the two visibility changes; all of them
        // run only when bit 0x2, 0x80 or 0x100 is set.
        if ((mDirtyFlags & 0x182L) != 0x0L) {
            this.titleText.setVisibility(durationVisibility);
            this.statusText.setVisibility(durationVisibility);
            TimeTextBindingAdapter.setRecordingLimitText(this.volumeText, duration);
            TimeTextBindingAdapter.setRemainingTimeText(this.translateText, duration);
            TimeTextBindingAdapter.setFormattedDuration(this.labelFourText, duration);
        }
        if ((mDirtyFlags & 0x181L) != 0x0L) {
            WidgetBindingAdapter.setVerticalOffset(this.rootLayout, recording);
            this.contentLayout.setVisibility(contentVisibility);
        }
        if ((mDirtyFlags & 0x1A0L) != 0x0L) {
            this.panelLayout.setVisibility(panelVisibility);
            WidgetBindingAdapter.setFullScreenBackground(this.controlsLayout, visibleFlag);
            this.topLayout.setVisibility(panelVisibility);
            this.bottomLayout.setVisibility(panelVisibility);
        }
        if ((mDirtyFlags & 0x188L) != 0x0L) {
            this.firstIcon.setVisibility(firstIconVisibility);
        }
        if ((mDirtyFlags & 0x198L) != 0x0L) {
            // Passes the total before the current count, in that argument order.
            WidgetBindingAdapter.setRecordNumText(this.labelThreeText, totalRecordNum, recordNum);
        }
        if ((mDirtyFlags & 0x144L) != 0x0L) {
            TextBindingAdapter.setText(this.labelFiveText, summaryText);
        }
    }

    /**
     * Reports whether any change is still waiting for a pass of o.
     */
    @Override
    public boolean z() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(2131363626, 15);
        // Each entry pairs a view id with the slot the constructor casts it from. For example,
        // slot 15 must hold a view that DialogEditBinding can bind, and slot 16 must hold a
        // VoiceLineWaveView.
        RecordAndTranslatingBinding.sViewsWithIds.put(2131364119, 16);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363028, 17);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363932, 18);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363117, 19);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363036, 20);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131362925, 21);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363335, 22);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363419, 23);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131362461, 24);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363018, 25);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363122, 26);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131364006, 27);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363877, 28);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131362180, 29);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131362102, 30);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363230, 31);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131362973, 32);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131362058, 33);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131362860, 34);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131362772, 35);
        RecordAndTranslatingBinding.sViewsWithIds.put(2131363109, 36);
    }
}
