/*
 * Tracks recorder status in a LiveData that starts at STATUS_NO_READY, and builds an AudioRecord
 * from AudioConfig values on construction.
 */
package com.solnero.basemodule.recorder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.solnero.androidrecorder.function.recorder.status.RecorderStatus
import com.solnero.basemodule.R
import com.alvaza.AudioRecord
import com.alvaza.CallBack

class AlvaZaAudioRecorderModel(
    private val callBack: CallBack? = null
) : DefaultLifecycleObserver {
    /**
     * Declared before the init block that reads it, since initializers run in declaration order.
     */
    private val audioConfig = AudioConfig()

    init {
        //仅创建录音实例，不保留引用
        AudioRecord(
            audioConfig.audioSource,
            audioConfig.sampleRate,
            audioConfig.channelConfig,
            audioConfig.audioFormat
        )
    }

    private var recorderStatus = RecorderStatus.STATUS_NO_READY
    private val statusLiveData = MutableLiveData(recorderStatus)

    init {
        // Maps status to a button icon: start when not ready or ready, pause while recording,
        // resume when paused or stopped.
        statusLiveData.map {
            when (it!!) {
                RecorderStatus.STATUS_NO_READY -> R.drawable.recorder_start
                RecorderStatus.STATUS_READY -> R.drawable.recorder_start
                RecorderStatus.STATUS_START -> R.drawable.recorder_pause
                RecorderStatus.STATUS_PAUSE -> R.drawable.recorder_resume
                RecorderStatus.STATUS_STOP -> R.drawable.recorder_resume
            }
        }
    }
}
