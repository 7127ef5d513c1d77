/*
 * Forwards each Int and nullable String pair to the activity's recordFailure.
 */
package com.solnero.androidrecorder.module.record.activity

internal class RecordFailureReference(
    private val receiver: RecordAndTranslatingActivity,
) : (Pair<Int, String?>) -> Unit {
    override fun invoke(p1: Pair<Int, String?>) = receiver.recordFailure(p1)
}
