/*
 * Action that reports a record state change of false to the activity.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

internal class ClearStateAction(private val activity: SimultaneousInterpretationActivity) : Function0<Unit> {
    override fun invoke() {
        activity.handleRecordStateChange(false)
    }
}
