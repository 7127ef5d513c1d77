package com.solnero.androidrecorder.network.audioexat

/**
 * Stages of one cloud vocal/accompaniment separation (VoiceExtractionHelper): the audio is
 * uploaded, a separation task is created and polled until done, then the chosen track is
 * downloaded.
 */
enum class ProcessState {
    IDLE,
    UPLOAD_COMPLETE,
    TASK_CREATED,
    TASK_COMPLETE,
    DOWNLOADING,
    COMPLETE
}
