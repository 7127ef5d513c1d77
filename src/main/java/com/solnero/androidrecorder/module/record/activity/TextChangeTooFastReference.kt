/*
 * Forwards each Boolean call to the activity's textChangeTooFast, as a plain function.
 */
package com.solnero.androidrecorder.module.record.activity

internal class TextChangeTooFastReference(
    private val receiver: RecordAndTranslatingActivity,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = receiver.textChangeTooFast(p1)
}
