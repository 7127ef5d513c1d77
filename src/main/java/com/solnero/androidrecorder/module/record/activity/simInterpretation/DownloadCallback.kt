/*
 * Receives download progress, success and failure for one language and passes them to the
 * interpretation activity, ignoring other language codes and any event while the activity's skip
 * flag is set. Progress goes to the offline dialog, success calls onReady, and failure resets the
 * dialog and shows a message.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import app.api.Callback
import ui.toast.ToastManager

class DownloadCallback(
    private val language: String,
    private val activity: SimultaneousInterpretationActivity,
    private val onReady: (String) -> Unit,
    private val progressOffset: Int
) : Callback<Void?> {

    override fun onProgress(languageCode: String, completed: Long, total: Long) {
        if (languageCode == language && !activity.isSkipLanguageCallback) {
            // 计算原始进度（0-100）
            var downloadPercent = ((completed * 100.0) / total).toInt()
            // 偏移量为0时进度减半，为50时从50%开始
            var totalProgress = when (progressOffset) {
                // With offset 0 the download fills the first half of the bar: 60% downloaded shows
                // as 30.
                0 -> downloadPercent / 2
                // With offset 50 it fills the second half: 60% downloaded shows as 50 + 30 = 80.
                50 -> progressOffset + (downloadPercent / 2)
                else -> downloadPercent  // 其他偏移量时直接使用原始进度

            }
            // Keeps the shown value at most 100 whatever completed and total report.
            if(totalProgress > 100){
                totalProgress = 100;
            }
            activity.getOfflineDialogStatic().setProgressAndRefresh(totalProgress)
        }
    }

    override fun onSuccess(languageCode: String, status: Void?) {
        LogUtils.i("languageCode=${languageCode} 下载完成")
        if (languageCode == language && !activity.isSkipLanguageCallback) {
            onReady(languageCode)
        }

    }

    override fun onFailure(languageCode: String, e: Exception?) {
        LogUtils.e("下载失败: ${e?.message}")
        if (languageCode == language && !activity.isSkipLanguageCallback) {
            val currentTimeMillis = System.currentTimeMillis()
            // 距上次失败提示不足500毫秒时不再处理
            if (currentTimeMillis - activity.getStartTime() < 500){
                return
            }
            activity.getOfflineDialogStatic().setProgressAndRefresh(0)
            activity.triggerOfflineTip()
            activity.triggerCancelConfirm()
            val reporter = activity.downloadReporters[languageCode]
            reporter?.onTaskFail()
            // One specific exception message maps to a localized string; a null exception or
            // message falls back to the generic download failure text.
            val errorMsg = e?.message?.let { if (it == "操作过快") activity.getString(R.string.speed_too_slow_error) else it }
                ?: activity.getString(R.string.download_fail)
            ToastManager.showNonEmptyMessage(errorMsg)
            activity.setStartTime(currentTimeMillis)
        }
    }
}
