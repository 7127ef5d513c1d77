/*
 * Stores the volume in volumeDb, then pushes the same value to volumeSubject.
 */
package com.solnero.androidrecorder.module.record.presenter

class VolumeChangeCoroutine (
    private val viewModel: RecordAndTranslatingViewModel,
    private val volume: Double
) {
    suspend operator fun invoke() {
        viewModel.volumeDb = volume
        viewModel.volumeSubject.onNext(volume)
    }
}
