/*
 * Download completion handler that ignores other language codes; on a match it triggers the tips,
 * clears the pending language but not the pending target language, reports completion and
 * reapplies record state using restart.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

internal class TaskCompleteHandler(
    private val language: String,
    private val activity: SimultaneousInterpretationActivity,
    private val restart: Boolean
) : (String) -> Unit {
    override fun invoke(langCode: String) {
        if (langCode != language) return
        activity.triggerOfflineTip()
        activity.triggerCancelConfirm()
        activity.viewModel.setPendingLanguage(null)
        val reporter = activity.downloadReporters[language]
        reporter?.onTaskComplete()
        activity.applyRecordStateStatic(restart)
    }
}
