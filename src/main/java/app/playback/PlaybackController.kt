/*
 * Wraps one AudioPlayer and passes its prepared, position and completion events to registered
 * listeners. Each event carries the item and sort mode given to the latest open call. open sets
 * the source and starts playback unless the same path is already active. finish resets the player,
 * sends onStop and clears the active flag, and the player's completion calls finish itself.
 */
package app.playback

import audio2.AudioPlayer
import audio2.AudioPlayerListener
import com.solnero.androidrecorder.data.items.FileExtItem

/**
 * 播放控制器。
 *
 * 负责：
 * - 启动一个 AudioPlayer；
 * - 将底层开始/停止/进度事件转发给外部监听器。
 */
class PlaybackController {
    // 实际做播放的组件。
    private val recorder: AudioPlayer = AudioPlayer()

    // 对外的回调集合。
    private val listeners: MutableList<PlaybackListener?> =
        ArrayList<PlaybackListener?>()

    /** 当前正在播放的文件。 */
    private var currentFile: FileExtItem? = null
    /** 标记 finish 之前是否调用过 open。 */
    private var hasActiveFile = false
    // 当前正在播放的路径，以及回调时原样传回的排序类型。
    private var currentFilePath: String = ""
    /**
     * Not interpreted here; it is passed back unchanged in every listener call.
     */
    private var sortMode: Int = 0

    /** 对外暴露的回调，供 Adapter 或其他模块订阅播放事件。 */
    interface PlaybackListener {
        fun onStart(item: FileExtItem?, sortMode: Int)
        fun onProgress(item: FileExtItem?, progressMs: Long, sortMode: Int)
        fun onStop(item: FileExtItem?, sortMode: Int)
    }

    val isActive: Boolean
        get() = hasActiveFile

    init {
        // Registered once, so player events reach listeners for the controller's whole lifetime.
        registerCallbacks()
    }

    fun addListener(listener: PlaybackListener?) {
        // Null listeners and ones already present, compared by equals, are ignored.
        if (listener != null && !listeners.contains(listener)) {
            // 避免重复注册。
            listeners.add(listener)
        }
    }

    /** 对外暴露当前正在播放的文件。 */
    fun getCurrentFile(): FileExtItem? {
        return currentFile
    }

    private fun registerCallbacks() {
        recorder.setListener(object : AudioPlayerListener {
            override fun onPrepared() {
                val file: FileExtItem? = currentFile
                // No event is sent before the first open call.
                if (file == null) return

                for (listener in listeners) {
                    listener?.onStart(file, sortMode)
                }
            }

            override fun onCompletion() {
                // The natural end of playback takes the same path as a manual stop.
                finish()
            }

            override fun onPosition(position: Float) {
                val file: FileExtItem? = currentFile
                if (file == null) return
                // 位置乘 1000 转换为毫秒后再取整。
                val current = (position * 1000).toLong()

                for (listener in listeners) {
                    listener?.onProgress(file, current, sortMode)
                }
            }
        })
    }

    /**
     * 开始播放 [item]。如果已经在播放同一路径，则不会重新启动。
     */
    fun open(item: FileExtItem, sortMode: Int) {
        // 记录当前请求的文件和排序类型，与 onStart/onStop 回调对应。
        currentFile = item
        // Both values are updated even when the path is unchanged, so later events carry the new
        // item and sort mode without a restart.
        this.sortMode = sortMode
        // 将 FileExtItem 转换为纯文件路径，AudioPlayer 不关心业务实体。
        val filePath = item.getFilePath() ?: ""
        // Opening the same path again while active does not touch the player.
        if (hasActiveFile) {
            // 路径变化时才重新设置并 start。
            if (currentFilePath != filePath) {
                currentFilePath = filePath
                recorder.setAudioSource(filePath)
                recorder.start()
            }
        } else {
            // 第一次启动播放器。
            currentFilePath = filePath
            recorder.setAudioSource(filePath)
            recorder.start()
        }
        hasActiveFile = true
    }

    /**
     * 停止播放并通知监听器。
     */
    fun finish() {
        // 没有活动音频直接返回，避免重复回调。
        if (!hasActiveFile) return

        // 先重置播放器。
        recorder.reset()

        // 通知外部停止播放。
        for (listener in listeners) {
            // currentFile is not cleared, so getCurrentFile still returns the last item after
            // finish.
            val file: FileExtItem? = currentFile
            if (listener != null && file != null) {
                listener.onStop(file, sortMode)
            }
        }
        // Cleared last, so a second finish, or a completion after a manual stop, returns early.
        hasActiveFile = false
    }

    fun removeListener(callback: PlaybackListener) {
        // Removing a listener that is not registered has no effect.
        listeners.remove(callback)
    }

    fun seekTo(positionPercent: Float) {
        if (hasActiveFile) {
            // Ignored when nothing is active; the value is passed to the player as given.
            recorder.seekTo(positionPercent)
        }
    }
}
