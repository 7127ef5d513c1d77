/*
 * Action that switches recognition off in the activity's view model when invoked.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

internal class RecognitionDisableAction(val activity: SimultaneousInterpretationActivity) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.setRecognitionEnabled(false)
    }
}
