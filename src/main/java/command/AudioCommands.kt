package command

import media.ffmpeg2.FFmpegCommands

/** The ffmpeg arguments that transcode an imported audio file to the format its destination names (MP3 for .mp3). */
fun transformAudio(srcPath: String, destPath: String): Array<String> =
    FFmpegCommands.buildConvertAudioArgs(srcPath, destPath)
