/*
 * Holds the settings screen's text size and the delay before scrolling starts. The delay starts at
 * 10, and the two step methods move it by one while keeping it within 0 to 10.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

class PrompterSetViewModel : BaseViewModel() {

    /**
     * 最大延迟
     */
    private val maxDelaySecond = 10

    /**
     * 文字大小
     */
    val textSizeLiveData = MutableLiveData<Float>()

    /**
     * 开始滚动延迟时间/秒
     */
    val delayLiveData = MutableLiveData<Int>(maxDelaySecond)

    /**
     * The !! assumes delayLiveData holds a value, which its constructor default provides. At 0
     * this is a no-op.
     */
    fun decreaseDelaySecond() {
        if (delayLiveData.value!! > 0) {
            delayLiveData.setValue(
                delayLiveData.value!! - 1
            )
        }
    }

    fun increaseDelaySecond() {
        // At 10 this is a no-op, so the value stops at maxDelaySecond.
        if (delayLiveData.value!! < maxDelaySecond) {
            delayLiveData.setValue(
                delayLiveData.value!! + 1
            )
        }
    }

}
