package app.media.transcode

/** Tells MediaTranscoder whether the FFmpeg libraries are ready to run commands. */
fun interface Validator {
    fun isLoaded(): Boolean
}
