package fileutil

import media.AudioFileUtil
import java.io.File

/**
 * Length of an audio or video file in milliseconds, read from its metadata; 0 when it can't be
 * read (the video preview then shows 00:00:00 and a seek bar of length 0).
 */
fun File.getAudioFileLengthOrNull(): Long = AudioFileUtil.getDuration(this)
