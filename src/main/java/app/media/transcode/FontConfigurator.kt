package app.media.transcode

import android.content.Context

/** Registers extra font directories for FFmpeg's subtitle rendering. */
fun interface FontConfigurator {
    fun setup(context: Context, dirs: List<String>)
}
