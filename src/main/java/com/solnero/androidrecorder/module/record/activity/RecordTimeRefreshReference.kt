/*
 * Forwards each Long call to the activity's recordTimeRefresh, as a plain function.
 */
package com.solnero.androidrecorder.module.record.activity

internal class RecordTimeRefreshReference(
    private val receiver: RecordAndTranslatingActivity,
) : (Long) -> Unit {
    override fun invoke(p1: Long) = receiver.recordTimeRefresh(p1)
}
