package com.solnero.androidrecorder.data.enums

/** Steps of a voice-to-subtitle task, in the order they run. */
enum class EnVoiceToSrtStatus {
    STEREO_TO_MONO,
    UPLOAD_FILE_START, UPLOAD_FILE_COMPLETE,
    CREATE_TASK_START, CREATE_TASK_COMPLETE,
    REQUEST_STATUS_START, REQUEST_STATUS_COMPLETE,
    REQUEST_DOWNLOAD_URL_START, REQUEST_DOWNLOAD_URL_COMPLETE,
    DOWNLOAD_FILE_START, DOWNLOAD_FILE_COMPLETE
}
