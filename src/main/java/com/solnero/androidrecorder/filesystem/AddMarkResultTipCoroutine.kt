/*
 * Shows the add-mark result text as a toast, but only while the view model reports that no
 * recording is in progress.
 */
package com.solnero.androidrecorder.filesystem

/**
 * 标签返回消息监听
 * Shows the add-mark result message.
 */
internal class AddMarkResultTipCoroutine constructor(private val manager: RecordAndTranslatingFSManager) {
    suspend operator fun invoke(text: String) {
        val viewModel = manager.viewModel
        if (!viewModel.recording) {
            manager.getToastUtils().show(text)
        }
    }
}
