/*
 * Sends one time value to timeMutable, then timeSubject, then updateRecordTime, always in that
 * order.
 */
package com.solnero.androidrecorder.module.record.presenter

class TimeUpdateCoroutine (
    private val viewModel: RecordAndTranslatingViewModel,
    private val time: Long
) {
    suspend operator fun invoke() {
        viewModel.timeMutable.value = time
        viewModel.timeSubject.onNext(time)
        viewModel.updateRecordTime(time)
    }
}
