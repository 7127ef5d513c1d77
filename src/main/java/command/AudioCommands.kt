package command

import media.ffmpeg2.FFmpegCommands

/** The ffmpeg arguments that transcode an imported audio file to the app's MP3 (AAC for .aac output). */
fun transformAudio(srcPath: String, destPath: String): Array<String> =
    FFmpegCommands.buildConvertAudioArgs(srcPath, destPath)
