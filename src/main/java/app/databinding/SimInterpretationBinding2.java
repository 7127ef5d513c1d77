/*
 * Keeps the interpretation screen's views in step with a SimInterpretationViewModel and a
 * KeyboardVisibilityMonitor through the AndroidX data binding runtime. Setters and the
 * onFieldChange callbacks only OR bits into pendingFlags under a lock on this binding and request
 * a rebind. executeBindings later takes and clears those bits, re-registers and reads just the
 * sources whose bits are set, and updates only the views whose masks match. The constructors map
 * the layout into a 31-slot array and end with invalidateAll, so the first pass fills every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

import ui.binding.TimeTextBindingAdapter;
import ui.binding.WidgetBindingAdapter;
import app.keyboard.KeyboardVisibilityMonitor;
import kotlinx.coroutines.flow.StateFlow;

/**
 * 模拟同传页面数据绑定类
 * 提供页面UI与ViewModel数据的自动绑定功能
 */
public class SimInterpretationBinding2 extends SimInterpretationBinding {
    // 界面组件绑定
    private final ImageView playImage;
    /**
     * recordImage, playImage, stopImage and statusText2 come from slots 11, 3, 6 and 9 of the
     * bindings array; they change only under mask 0x308, and statusText2 also gets the formatted
     * time under 0x301.
     */
    private final ImageView recordImage;
    private final TextView statusText2;
    private final ImageView stopImage;
    private final ConstraintLayout rootView; // 根布局
    
    // 待更新标志位
    private long pendingFlags = -1L;
    
    // 组件标识映射表（ViewID -> 绑定索引）
    private static final SparseIntArray sViewsWithIds;
    static {
        // When mapBindings walks the layout, a view with one of these IDs lands in the array slot
        // given as the value; the private constructor reads slots 18 to 30 from there.
        sViewsWithIds = new SparseIntArray();
        // 映射UI元素ID到索引（用于绑定初始化）
        sViewsWithIds.put(R.id.includedToolbar, 18);
        sViewsWithIds.put(R.id.sim_top_scroll, 19);
        sViewsWithIds.put(R.id.sim_time_text, 20);
        sViewsWithIds.put(R.id.sim_bottom_layout, 21);
        sViewsWithIds.put(R.id.sim_left_text, 22);
        sViewsWithIds.put(R.id.sim_controls_layout, 23);
        sViewsWithIds.put(R.id.sim_bottom_scroll, 24);
        sViewsWithIds.put(R.id.sim_total_time_text, 25);
        sViewsWithIds.put(R.id.sim_arrow_icon, 26);
        sViewsWithIds.put(R.id.sim_hint_text, 27);
        sViewsWithIds.put(R.id.sim_start_button, 28);
        sViewsWithIds.put(R.id.sim_speaker_icon, 29);
        sViewsWithIds.put(R.id.sim_mic_icon, 30);
    }
    /**
     * No included layout is mapped through sIncludes; the view in slot 18 is bound by hand in the
     * private constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * 构造函数
     * @param component 数据绑定组件
     * @param view 页面根视图
     */
    public SimInterpretationBinding2(DataBindingComponent component, View view) {
        // 31 is the array size, covering slots 0 to 30 read by the private constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 31, sIncludes, sViewsWithIds));
    }
    
    /**
     * 检查定时器数据变化
     * @param timerValue 定时器数据
     * @param fieldId 字段ID
     * @return 是否需要更新
     */
    private boolean onChangeTimerFlow(StateFlow<Long> timerValue, int fieldId) {
        // fieldId here is the event type passed on by onFieldChange; only type 0 sets bit 0x1 and
        // returns true, which makes the base class request a rebind, and any other type is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                this.pendingFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }
    
    private boolean onChangeRecordingFlow(StateFlow<Boolean> recordingValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.pendingFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }
    
    private boolean onChangeLiveFlag(MutableLiveData<Boolean> liveFlag, int fieldId) {
        // Bit 0x4 belongs to the keyboard LiveData registered as field 2, so a keyboard change
        // re-runs the 0x385 path.
        if (fieldId == 0) {
            synchronized(this) {
                this.pendingFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }
    
    private boolean onChangeBooleanFlow(StateFlow<Boolean> booleanValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.pendingFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }
    
    private boolean onChangeCountFlow(StateFlow<Integer> countValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.pendingFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
    }
    
    private boolean onChangeLiveVisible(MutableLiveData<Boolean> visibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.pendingFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }
    
    private boolean onChangeLiveStatus(MutableLiveData<Boolean> statusFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.pendingFlags |= 64L;
            }
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are replaced, not ORed: 0x200 alone is enough because every mask tested in
            // executeBindings includes it, so the next pass re-reads every source and updates
            // every view.
            this.pendingFlags = 512L;
        }
        this.requestRebind();
    }
    
    /**
     * 字段变化回调
     * @param fieldId 字段ID
     * @param value 新值
     * @param eventType 事件类型
     * @return 是否需要更新
     */
    @Override
    protected boolean onFieldChange(int fieldId, Object value, int eventType) {
        // Local field i (0 to 6) maps to bit 1<<i: timer, recording, keyboard LiveData, playing,
        // count, live-visible, live-status. Bits 0x80, 0x100 and 0x200 come from
        // setInterpretationModel, setViewModel and invalidateAll.
        switch (fieldId) {
            case 0:
                return this.onChangeTimerFlow((StateFlow) value, eventType);
            case 1:
                return this.onChangeRecordingFlow((StateFlow) value, eventType);
            case 2:
                return this.onChangeLiveFlag((MutableLiveData) value, eventType);
            case 3:
                return this.onChangeBooleanFlow((StateFlow) value, eventType);
            case 4:
                return this.onChangeCountFlow((StateFlow) value, eventType);
            case 5:
                return this.onChangeLiveVisible((MutableLiveData) value, eventType);
            case 6:
                return this.onChangeLiveStatus((MutableLiveData) value, eventType);
            default:
                return false;
        }
    }
    
    /**
     * 设置ViewModel数据源
     * @param viewModel 视图模型实例
     */
    @Override
    public void setViewModel(SimInterpretationViewModel viewModel) {
        // Bit 0x100 is in every mask, so a new view model re-registers all its flows and LiveData
        // and refreshes every view; with null, each source reads as null and unboxes to false or
        // 0.
        this.simViewModel = viewModel;
        synchronized(this) {
            this.pendingFlags |= 256L;
        }
        // 9 is the variable ID that setVariable routes here.
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * 设置键盘监视器
     * @param monitor 键盘监视器
     */
    @Override
    public void setInterpretationModel(KeyboardVisibilityMonitor monitor) {
        this.interpretationModel = monitor;
        synchronized(this) {
            // Bit 128 is in mask 0x385, so the keyboard value and the timer are re-read.
            this.pendingFlags |= 128L;
        }
        super.requestRebind();
    }
    
    /**
     * 执行数据绑定
     * 核心方法：根据数据变化更新UI
     */
    @Override
    protected void executeBindings() {
        long pendingState; // 待处理状态标志
        // Taking and clearing the flags under the lock means bits set by callbacks while the views
        // are being updated survive for the next pass.
        synchronized(this) {
            pendingState = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        KeyboardVisibilityMonitor keyboardMonitor = this.interpretationModel; // 键盘监视器
        SimInterpretationViewModel viewModel = this.simViewModel;
        // 0x385 also holds the timer bit, the keyboard LiveData bit, the view model bit and
        // invalidateAll; only then are the keyboard value and the timer read.
        long keyboardState = pendingState & 0x385L;
        boolean isKeyboardVisible; // 键盘是否可见
        if (keyboardState != 0L) {
            LiveData keyboardData;
            if (keyboardMonitor != null) {
                keyboardData = keyboardMonitor.getKeyboardVisible();
            } else {
                keyboardData = null;
            }
            // Registering as field 2 moves the observer to the current LiveData, or drops it for
            // null, so later changes arrive as onFieldChange(2, ...); a null value unboxes to
            // false.
            updateLiveDataRegistration(2, keyboardData);
            isKeyboardVisible = ViewDataBinding.safeUnbox(keyboardData != null ? (Boolean) keyboardData.getValue() : null);
        } else {
            isKeyboardVisible = false;
        }
        long timeValue; // 时间值
        boolean isRecordingNow;
        int animationVisibility;
        int countValue; // 计数值
        int bottomVisibility;
        boolean isIdle;
        int recordVisibility;
        int hintVisibility;
        boolean isRecording; // 录音状态
        int startTipVisibility;
        int waveVisibility; // 波形可见性
        // 0x3ff is any of bits 0 to 9; with none set, every value keeps its default in the final
        // else and none of the view updates below run.
        if ((0x3ffL & pendingState) != 0L) {
            // The timer is gated by the same 0x385 test as the keyboard. Because 0x301 lies inside
            // 0x385, every view update that uses timeValue runs only after it was read here.
            if (keyboardState != 0L) {
                StateFlow<Long> timerFlow;
                if (viewModel != null) {
                    timerFlow = viewModel.getTimerFlow();
                } else {
                    timerFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, timerFlow);
                timeValue = ViewDataBinding.safeUnbox(timerFlow != null ? timerFlow.getValue() : null);
            } else {
                timeValue = 0L;
            }
            // 0x30a covers recording (bit 1), playing (bit 3), the view model and invalidateAll;
            // both flows are re-registered as fields 1 and 3 and read together because playIcon's
            // background needs both.
            if ((pendingState & 0x30aL) != 0L) {
                StateFlow<Boolean> recordingFlow; // 录音状态流
                StateFlow<Boolean> playingFlow;
                if (viewModel != null) {
                    recordingFlow = viewModel.getRecordingFlow();
                    playingFlow = viewModel.getPlayingFlow();
                } else {
                    recordingFlow = null;
                    playingFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, recordingFlow);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, playingFlow);
                Boolean recValue = recordingFlow != null ? recordingFlow.getValue() : null;
                Boolean playValue = playingFlow != null ? playingFlow.getValue() : null;
                isRecording = ViewDataBinding.safeUnbox(recValue);
                isRecordingNow = ViewDataBinding.safeUnbox(playValue);
                if ((pendingState & 0x308L) != 0L) {
                    if (isRecordingNow) {
                        pendingState = pendingState | 0x2000L | 0x8000L | 0x20000L | 0x80000L;
                    } else {
                        pendingState = pendingState | 0x1000L | 0x4000L | 0x10000L | 0x40000L;
                    }
                }
                // Under 0x308 the visibilities follow the playing value: true gives animationView
                // INVISIBLE (4), recordImage and centerText VISIBLE (0), rightText GONE (8) and
                // isIdle false; false gives animationView VISIBLE, recordImage GONE, rightText
                // VISIBLE and isIdle true.
                if ((pendingState & 0x308L) != 0L) {
                    animationVisibility = isRecordingNow ? 4 : 0;
                    boolean notRecordingNow = !isRecordingNow;
                    recordVisibility = isRecordingNow ? 0 : 8;
                    startTipVisibility = isRecordingNow ? 8 : 0;
                    isIdle = ViewDataBinding.safeUnbox(notRecordingNow);
                    hintVisibility = 8;
                } else {
                    animationVisibility = 0;
                    isIdle = false;
                    recordVisibility = 0;
                    startTipVisibility = 0;
                    hintVisibility = 0;
                }
            } else {
                isRecording = false;
                isRecordingNow = false;
                animationVisibility = 0;
                isIdle = false;
                recordVisibility = 0;
                startTipVisibility = 0;
                hintVisibility = 0;
            }
            // 0x310 covers the count flow (bit 4), the view model and invalidateAll; a null flow
            // or value shows as 0 in centerText.
            if ((pendingState & 0x310L) != 0L) {
                StateFlow<Integer> countFlow;
                if (viewModel != null) {
                    countFlow = viewModel.getCountFlow();
                } else {
                    countFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, countFlow);
                countValue = ViewDataBinding.safeUnbox(countFlow != null ? countFlow.getValue() : null);
            } else {
                countValue = 0;
            }
            // 0x320 covers live-visible (bit 5), the view model and invalidateAll. Example: a true
            // value hides bottomLayout (GONE, 8); false or null shows it.
            long visibleState = pendingState & 0x320L;
            if (visibleState != 0L) {
                LiveData visibleData; // 直播可见性
                if (viewModel != null) {
                    visibleData = viewModel.getLiveVisible();
                } else {
                    visibleData = null;
                }
                updateLiveDataRegistration(5, visibleData);
                boolean isVisible = ViewDataBinding.safeUnbox(visibleData != null ? (Boolean) visibleData.getValue() : null);
                if (visibleState != 0L) {
                    pendingState |= isVisible ? 2048L : 1024L;
                }
                if (isVisible) {
                    bottomVisibility = 8;
                } else {
                    bottomVisibility = 0;
                }
            } else {
                bottomVisibility = 0;
            }
            // 0x340 covers live-status (bit 6), the view model and invalidateAll; true hides
            // waveView (GONE), false or null shows it.
            long statusState = pendingState & 0x340L;
            if (statusState != 0L) {
                LiveData statusData;
                if (viewModel != null) {
                    statusData = viewModel.getLiveStatus();
                } else {
                    statusData = null;
                }
                updateLiveDataRegistration(6, statusData);
                boolean isLive = ViewDataBinding.safeUnbox(statusData != null ? (Boolean) statusData.getValue() : null);
                if (statusState != 0L) {
                    pendingState |= isLive ? 2097152L : 1048576L;
                }
                waveVisibility = isLive ? 8 : 0;
            } else {
                waveVisibility = 0;
            }
        } else {
            hintVisibility = 0;
            isIdle = false;
            recordVisibility = 0;
            startTipVisibility = 0;
            isRecordingNow = false;
            timeValue = 0L;
            animationVisibility = 0;
            isRecording = false;
            countValue = 0;
            bottomVisibility = 0;
            waveVisibility = 0;
        }
        // Each block repeats the mask that computed its values, so the defaults set when a mask
        // was clear are never written to a view.
        if ((pendingState & 0x30aL) != 0L) {
            WidgetBindingAdapter.setRecorderButtonBackground(playIcon, isRecording, isRecordingNow);
        }
        // These values come from the playing flow alone, so a recording-only change (bit 1) skips
        // this block and refreshes only playIcon above; pauseIcon is always set to GONE here.
        if ((pendingState & 0x308L) != 0L) {
            pauseIcon.setVisibility(hintVisibility);
            WidgetBindingAdapter.setEnabledAndSelected(titleText, isIdle);
            WidgetBindingAdapter.setEnabledAndSelected(subtitleText, isIdle);
            WidgetBindingAdapter.setEnabledAndSelected(closeIcon, isIdle);
            animationView.setVisibility(animationVisibility);
            recordImage.setVisibility(recordVisibility);
            WidgetBindingAdapter.setEnabledAndSelected(playImage, isIdle);
            WidgetBindingAdapter.setEnabledAndSelected(stopImage, isIdle);
            WidgetBindingAdapter.setRecordButtonText(statusText2, isRecordingNow);
            rightText.setVisibility(startTipVisibility);
            // centerText shares the record image's visibility, while its text is set separately
            // under 0x310.
            centerText.setVisibility(recordVisibility);
        }
        // statusText depends on both the timer and the keyboard value, hence the wider 0x385 mask.
        if ((0x385L & pendingState) != 0L) {
            TimeTextBindingAdapter.setVisibilityByDuration(statusText, timeValue, isKeyboardVisible);
        }
        if ((pendingState & 0x320L) != 0L) {
            bottomLayout.setVisibility(bottomVisibility);
        }
        // 0x301 covers the timer (bit 0), the view model and invalidateAll; a keyboard-only change
        // (bit 2 or 7) re-reads the timer but skips this block.
        if ((0x301L & pendingState) != 0L) {
            TimeTextBindingAdapter.setFormattedDuration(statusText2, timeValue);
            TimeTextBindingAdapter.setRecordingLimitText(firstText, timeValue);
            TimeTextBindingAdapter.setRemainingTimeText(secondText, timeValue);
        }
        if ((pendingState & 0x310L) != 0L) {
            WidgetBindingAdapter.setTextNum(centerText, countValue);
        }
        if ((pendingState & 0x340L) != 0L) {
            waveView.setVisibility(waveVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 9 selects the view model; for any other ID the value's type decides, so a
        // KeyboardVisibilityMonitor is accepted under any ID, while null under an ID other than 9
        // returns false.
        if (9 == variableId) {
            setViewModel((SimInterpretationViewModel) variable);
            return true;
        }
        if (variable instanceof KeyboardVisibilityMonitor) {
            setInterpretationModel((KeyboardVisibilityMonitor) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x200 left by the constructor's
            // invalidateAll, until executeBindings clears the flags.
            if (pendingFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * 7 is the number of local observable fields, matching cases 0 to 6 of onFieldChange; slot 18
     * (the includedToolbar view) is wrapped by IncludeInterpretationBinding.bind when present,
     * otherwise passed as null.
     */
    private SimInterpretationBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 7, (ImageView) bindings[13], (ImageView) bindings[8], (Button) bindings[28],
                (TextView) bindings[14], (TextView) bindings[5], (TextView) bindings[2], (ImageView) bindings[4],
                (ConstraintLayout) bindings[23], (TextView) bindings[20], (TextView) bindings[25],
                (ImageView) bindings[30], (ImageView) bindings[29], (TextView) bindings[27],
                (RelativeLayout) bindings[21], (ConstraintLayout) bindings[15], (LottieAnimationView) bindings[12],
                (TextView) bindings[22], (TextView) bindings[16], (TextView) bindings[17], (ImageView) bindings[26],
                (ScrollView) bindings[19], (ScrollView) bindings[24],
                bindings[18] != null ? IncludeInterpretationBinding.bind((View) bindings[18]) : null,
                (TextView) bindings[10], (TextView) bindings[7], (VoiceLineWaveView) bindings[1]);
        playIcon.setTag(null);
        pauseIcon.setTag(null);
        statusText.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        closeIcon.setTag(null);
        bottomLayout.setTag(null);
        animationView.setTag(null);
        rootView = (ConstraintLayout) bindings[0];
        rootView.setTag(null);
        recordImage = (ImageView) bindings[11];
        recordImage.setTag(null);
        playImage = (ImageView) bindings[3];
        playImage.setTag(null);
        stopImage = (ImageView) bindings[6];
        stopImage.setTag(null);
        statusText2 = (TextView) bindings[9];
        statusText2.setTag(null);
        firstText.setTag(null);
        secondText.setTag(null);
        rightText.setTag(null);
        centerText.setTag(null);
        waveView.setTag(null);
        // setRootTag links this binding to the root view, and invalidateAll then leaves 0x200 set
        // so the first executeBindings pass fills every view.
        setRootTag(view);
        invalidateAll();
    }
}
