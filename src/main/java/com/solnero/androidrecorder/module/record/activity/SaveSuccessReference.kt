/*
 * Forwards each AudioReviewArgItem to the activity's saveSuccess, so it can be passed as a
 * function.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.args.AudioReviewArgItem

internal class SaveSuccessReference(
    private val receiver: RecordAndTranslatingActivity,
) : (AudioReviewArgItem) -> Unit {
    override fun invoke(p1: AudioReviewArgItem) = receiver.saveSuccess(p1)
}
