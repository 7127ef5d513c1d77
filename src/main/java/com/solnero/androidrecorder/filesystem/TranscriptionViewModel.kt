/*
 * Base view model holding transcription float state. Persistent state such as visibility, enabled
 * flag, audio source and record status lives in StateFlows that are set directly. One-shot
 * commands (start or stop, save, font size, VIP level) go out as SharedFlow emissions launched in
 * viewModelScope. Two auto-hide timers publish a last-touch timestamp and reset it to 0 once their
 * window passes without another reset.
 */
package com.solnero.androidrecorder.filesystem

import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class TranscriptionViewModel : BaseViewModel() {

    companion object

    private var buttonAutoHideJob: Job? = null
    private val actionButtonsLastTouch = MutableStateFlow(System.currentTimeMillis())
    val actionButtonsLastTouchFlow = actionButtonsLastTouch.asStateFlow()

    private var floatAutoHideJob: Job? = null
    private val floatLastTouch = MutableStateFlow(System.currentTimeMillis())
    val floatLastTouchFlow = floatLastTouch.asStateFlow()

    private val floatVisible = MutableStateFlow(false)
    val floatVisibleFlow = floatVisible.asStateFlow()

    /**
     * Replay of 1 lets a collector that subscribes late still receive the latest start (true) or
     * stop (false) command.
     */
    private val recordingEvents = MutableSharedFlow<Boolean>(1)
    val recordingEventsFlow = recordingEvents.asSharedFlow()

    private val saveEvents = MutableSharedFlow<Unit>(1)
    val saveEventsFlow = saveEvents.asSharedFlow()

    /**
     * No replay, so a VIP level emitted while nothing collects is dropped, unlike recording and
     * save events.
     */
    private val vipActivateEvents = MutableSharedFlow<Int>()
    val vipActivateFlow = vipActivateEvents.asSharedFlow()
    fun floatActivateVIP(vipLevel: Int) {
        viewModelScope.launch { vipActivateEvents.emit(vipLevel) }
    }


    /**
     * 音频来源
     */
    private val audioSourceState = MutableStateFlow("")
    val audioSourceFlow = audioSourceState.asStateFlow()
    fun setAudioSource(audioSource: String) {
        audioSourceState.value = audioSource
    }


    private val floatEnabled = MutableStateFlow(false)
    val floatEnabledFlow = floatEnabled.asStateFlow()
    fun setFloatEnabled(enabled: Boolean) {
        floatEnabled.value = enabled
    }

    private val fontSizeEvents = MutableSharedFlow<Int>()
    val fontSizeFlow = fontSizeEvents.asSharedFlow()
    fun floatModifyFontSize(fontSize: Int) {
        viewModelScope.launch { fontSizeEvents.emit(fontSize) }
    }

    private val floatSubRecordStatus = MutableStateFlow(FloatSubRecordStatus.START)
    val floatSubRecordStatusFlow = floatSubRecordStatus.asStateFlow()
    fun setFloatSubRecordStatus(status: FloatSubRecordStatus) {
        floatSubRecordStatus.value = status
    }

    /**
     * Plain field, not a flow, so changing it notifies no collector.
     */
    var recordingActive = false

    fun getFloatSubRecordStatus() = floatSubRecordStatusFlow.value

    /**
     * synchronized keeps cancel-and-relaunch together, so concurrent calls cannot leave an extra
     * timer running. Example: a reset at t=1000 ms writes 1000 and wakes at 6000. Since 6000−1000
     * ≥ 5000, it sets the timestamp to 0.
     */
    fun resetFloatActionButtonsAutoHide() = synchronized(this) {
        cancelButtonAutoHide()
        buttonAutoHideJob = viewModelScope.launch {
            val currentTs = System.currentTimeMillis()
            actionButtonsLastTouch.value = currentTs
            delay(5000L)
            // 超时期间没有新的触摸时，将时间戳置为 0
            if (System.currentTimeMillis() - actionButtonsLastTouchFlow.value >= 5000L) {
                actionButtonsLastTouch.value = 0L
            }
        }
    }

    /**
     * Same scheme as the button timer with a three-minute window: a reset at t=0 yields 0 at
     * t=180000 ms unless another reset cancels the job first.
     */
    fun resetFloatAutoHide() = synchronized(this) {
        cancelFloatAutoHide()
        floatAutoHideJob = viewModelScope.launch {
            val currentTs = System.currentTimeMillis()
            floatLastTouch.value = currentTs
            delay(3L * 60L * 1000L)
            // 超时期间没有新的触摸时，将时间戳置为 0
            if (System.currentTimeMillis() - floatLastTouchFlow.value >= 3L * 60L * 1000L) {
                floatLastTouch.value = 0L
            }
        }
    }

    fun saveRecordFile() {
        viewModelScope.launch { saveEvents.emit(Unit) }
    }

    fun startRecording() {
        viewModelScope.launch { recordingEvents.emit(true) }
    }

    fun stopRecording() {
        viewModelScope.launch { recordingEvents.emit(false) }
    }

    /**
     * Cancelling stops the pending timeout, so the last-touch value keeps its latest timestamp
     * instead of dropping to 0.
     */
    fun cancelButtonAutoHide() {
        buttonAutoHideJob?.cancel()
        buttonAutoHideJob = null
    }

    fun setFloatVisible(visible: Boolean) {
        floatVisible.value = visible
    }

    fun cancelFloatAutoHide() {
        floatAutoHideJob?.cancel()
        floatAutoHideJob = null
    }

}
