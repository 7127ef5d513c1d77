/*
 * Forwards each Boolean call to the activity's abnormalStop, as a plain function.
 */
package com.solnero.androidrecorder.module.record.activity

internal class AbnormalStopReference(
    private val receiver: RecordAndTranslatingActivity,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = receiver.abnormalStop(p1)
}
