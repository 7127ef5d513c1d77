/*
 * Download completion handler that ignores other language codes; on a match it triggers the tips,
 * clears both pending languages, reports completion and reapplies record state using restart.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

internal class ResetTaskCompleteHandler(
    private val language: String,
    private val activity: SimultaneousInterpretationActivity,
    private val restart: Boolean
) : (String) -> Unit {
    override fun invoke(langCode: String) {
        if (langCode != language) return
        activity.triggerOfflineTip()
        activity.triggerCancelConfirm()
        activity.viewModel.setPendingLanguage(null)
        activity.viewModel.setPendingTargetLanguage(null)
        val reporter = activity.downloadReporters[langCode]
        reporter?.onTaskComplete()
        activity.applyRecordStateStatic(restart)
    }
}
