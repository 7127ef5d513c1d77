/*
 * Keeps one RecordStatusItem in step with the recording and pushes each change to
 * RecorderNotifyManager and, when a service instance exists, to the recording service.
 * startRecordService stores a mode code and the calling activity's class, then starts
 * RecSdkService. It starts it as a foreground service on Android O and later. setRecordState,
 * updateElapsedTime, updateMessage and clearErrorAndNotify each change that same item before
 * notifying, so every receiver gets its latest fields. stopRecordService stops the service with an
 * explicit intent.
 */
package app.share3

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.pridaria.audio.core.RecSdkService
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity
import com.solnero.androidrecorder.module.record.activity.RecorderActivity
import com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivity
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity
import app.util.Logger
import app.recorder.RecordStatusItem
import recorder.RecorderNotifyManager
import app.veldato.RecSdkManager

class RecorderServiceModel {

    /**
     * 根据Activity类型设置录制类型并更新通知栏
     *
     * @param activity Activity
     */
    private fun updateRecorderState(activity: Activity) {
        // The item's progress field holds a mode code 0–4 chosen by activity type. Checks run in
        // this order, so an activity matching several types gets the first code. An activity of
        // any other type keeps the previous code, which is still sent below.
        if (activity is RecordAndTranslatingActivity) {
            mNotifyRecorderItem.progress = 0
        } else
        if (activity is RecorderActivity) {
            mNotifyRecorderItem.progress = 1
        }
        else if (activity is SimultaneousInterpretationActivity) {
            mNotifyRecorderItem.progress = 2
        }
        else if (activity is RecorderPromptActivity) {
            mNotifyRecorderItem.progress = 3
        }
        else if (activity is VoiceChangerRecorderActivity) {
            mNotifyRecorderItem.progress = 4
        }

        RecorderNotifyManager.getInstance().setProgress(mNotifyRecorderItem.progress)
    }


    /**
     * 清除录制错误信息并更新通知栏
     */
    fun clearErrorAndNotify() {
        // Acts only when an error is set, so calling this repeatedly with no error triggers no
        // refresh.
        if (mNotifyRecorderItem.errorTips.isNotEmpty()) {
            mNotifyRecorderItem.errorTips = ""
            // The safe call skips the service update while RecSdkManager holds no service; the
            // notification is still refreshed.
            RecSdkManager.getInstance().recSdkService?.setRecordState(mNotifyRecorderItem)
            RecorderNotifyManager.getInstance().updateNotification(mNotifyRecorderItem)
        }
    }

    /**
     * 用于通知栏上显示的录制状态
     */
    val mNotifyRecorderItem = RecordStatusItem()


    /**
     * 记录录制状态开启录制service
     *
     * @param activity Activity
     */
    fun startRecordService(activity: Activity) {
        Logger.e("RecorderServiceModel", "startService ")
        // The mode code and activity class are set on the notification manager before the service
        // is started.
        updateRecorderState(activity)
        // 记录启动录制的Activity class
        RecorderNotifyManager.getInstance().setActivityClass(activity.javaClass)
        // On API 26 and later, startForegroundService is used. The started service must then call
        // startForeground within a few seconds, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(Intent(activity, RecSdkService::class.java))
        } else {
            activity.startService(Intent(activity, RecSdkService::class.java))
        }
    }



    /**
     * 设置录制的状态
     *
     * @param state Int 录制状态
     */
    fun setRecordState(state: Int) {
        // The status is stored first so that isRunning and isIdle below read the new value. Any
        // state that is neither running nor idle is shown as paused.
        mNotifyRecorderItem.status = state
        RecSdkManager.getInstance().recSdkService?.setRecordState(mNotifyRecorderItem)
        if (mNotifyRecorderItem.isRunning) {
            RecorderNotifyManager.getInstance().showRecording(mNotifyRecorderItem)
            Logger.e("RecorderServiceModel", "录制中")
        } else if (mNotifyRecorderItem.isIdle) {
            RecorderNotifyManager.getInstance().updateNotification(mNotifyRecorderItem)
            Logger.e("RecorderServiceModel", "初始化")
        } else {
            RecorderNotifyManager.getInstance().showPaused(mNotifyRecorderItem)
            Logger.e("RecorderServiceModel", "暂停")
        }
    }

    /**
     * 更新录制时长，1秒刷新一次
     *
     * @param ms Long
     */
    fun updateElapsedTime(ms: Long) {
        // Throttles refreshes to one per second of recording time. For example, with currentMs at
        // 3000, an ms of 3999 is skipped and 4000 is stored and shown. If ms is lower than the
        // stored value, the difference is negative and nothing updates until ms is 1000 past it.
        if (ms - mNotifyRecorderItem.currentMs >= 1000) {
            mNotifyRecorderItem.currentMs = ms
            RecorderNotifyManager.getInstance().updateNotification(mNotifyRecorderItem)
        }
    }

    /**
     * 录制错误提示
     *
     * @param errorTips String
     */
    fun updateMessage(errorTips: String) {
        // Unlike clearErrorAndNotify, this always stores and pushes the message, even when it is
        // empty or unchanged.
        mNotifyRecorderItem.errorTips = errorTips
        RecSdkManager.getInstance().recSdkService?.setRecordState(mNotifyRecorderItem)
        RecorderNotifyManager.getInstance().updateNotification(mNotifyRecorderItem)

    }

    /**
     * 关闭Service
     *
     * @param activity Activity
     */
    fun stopRecordService(activity: Activity) {
        Logger.e("RecorderServiceModel", "unbindService " + activity.javaClass.simpleName)
        // Targets the same service class that startRecordService started.
        activity.stopService(
            Intent(
                activity,
                RecSdkService::class.java
            )
        )
    }

    companion object {

    }
}
