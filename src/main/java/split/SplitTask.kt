package split

/**
 * One part of an audio split: cut [startMs, endMs) of the source at srcPath into the file at destPath.
 * AudioSplitModel queues two of these (before and after the cut point) and runs them one after another.
 */
data class SplitTask(
    val srcPath: String,
    val destPath: String,
    val startMs: Long,
    val endMs: Long
)
