/*
 * Pushes true into viewModel.recordingStateSubject each time it is invoked.
 */
package com.solnero.androidrecorder.module.record.presenter

class AudioAbnormalCoroutine (
    private val viewModel: RecordAndTranslatingViewModel
) {
    suspend operator fun invoke() {
        viewModel.recordingStateSubject.onNext(true)
    }
}
