/*
 * Wraps an AlvaZa VirtualAudio engine that plays one audio file at an adjustable speed, and
 * reports positions and durations in scaled time. Values read from the engine are multiplied by
 * the speed, and seek targets are divided by it. The engine is created lazily once
 * AudioInitializer reports AlvaZa ready, and most methods return quietly while it or a music path
 * is missing. Changing the source or the speed rebuilds the engine with reset, addMusic and build,
 * then applies the stored auto-repeat flag again. Playback events go to the listener if one is
 * set, otherwise to UseCaseRegistry as PlayerUseCase values.
 */
package audio2

import android.text.TextUtils
import app.core.UseCaseRegistry
import app.prefs3.AppContext
import app.util.Logger
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.alvaza.BaseVirtual
import com.alvaza.Music
import com.alvaza.PlayerControl
import com.alvaza.VirtualAudio
import com.alvaza.exception.InvalidArgumentException

/**
 * 音频播放器（HdPlayer）
 */
class AudioPlayer {
    companion object {
        private var TAG = "HdPlayer"
    }
    /**
     * Null until initPlayer succeeds; most methods check it, or hasMusic, before touching the
     * engine.
     */
    private var virtualAudio: VirtualAudio? = null
    private var listener: AudioPlayerListener? = null
    /**
     * Kept here so it can be applied again whenever setAudioSource or setSpeed rebuilds the
     * engine.
     */
    private var autoRepeat = false
    private var updatingMusic = false
    /**
     * Starts as an empty Music. getSpeed reads its speed, so replacing this object changes the
     * scale used for every position.
     */
    private var music = Music()
    private var settings: UseCaseRegistry = UseCaseRegistry.getInstance()

    init {
        initPlayer()
    }

    /**
     * False while the path is empty, for example before any setAudioSource call.
     */
    private fun hasMusic(): Boolean {
        if (!initPlayer()) {
            return false
        }
        return !TextUtils.isEmpty(music.musicPath)
    }

    private fun hasVirtualAudio(): Boolean {
        return virtualAudio != null
    }

    private fun initPlayer(): Boolean {
        // Created lazily once AlvaZa is ready; later calls retry, so hasMusic can create the
        // player after a late initialization.
        if (virtualAudio == null && AudioInitializer.isInitialized()) {
            virtualAudio = VirtualAudio(AppContext.context)
            virtualAudio?.setOnPlaybackListener(object : PlayerControl.PlayerListener {
                override fun onGetCurrentPosition(current: Float) {
                        // Engine positions are in unscaled time, so at speed 2 a callback value of
                        // 10 is reported as 20.
                        val newCurrent = getSpeed() * current
                        if (null != listener) {
                            listener!!.onPosition(newCurrent)
                        } else {
                            // With no listener the event goes to UseCaseRegistry. Type 0 carries
                            // the scaled position; the prepared and completion events below use 1
                            // and 2 with 0f.
                            settings.registerUseCase(
                                PlayerUseCase(
                                    0,
                                    newCurrent
                                )
                            )
                        }
                }

                override fun onPlayerCompletion() {
                    if (null != listener) {
                        listener!!.onCompletion()
                    } else {
                        settings.registerUseCase(PlayerUseCase(2, 0f))
                    }
                }

                override fun onPlayerPrepared() {
                    if (null != listener) {
                        listener!!.onPrepared()
                    } else {
                        settings.registerUseCase(PlayerUseCase(1, 0f))
                    }
                }

            })
        }
        return null != virtualAudio
    }

    /**
     * 获取当前播放位置（已按播放速度换算）
     */
    fun getCurrentPosition(): Float {
        if (!hasVirtualAudio()) {
            return 0f
        }
        // A negative engine position is reported as 0 rather than being scaled.
        if (virtualAudio!!.currentPosition < 0f) {
            return 0f
        }
        return virtualAudio!!.currentPosition * getSpeed()
    }

    fun getDuration(): Float {
        // -1 means there is no engine or no positive duration yet.
        if (!hasVirtualAudio() || virtualAudio!!.duration <= 0) {
            return -1f
        }
        return virtualAudio!!.duration * getSpeed()
    }

    /**
     * Same checks as getDuration, but the result stays in engine time with no speed scaling.
     */
    fun getRawDuration(): Float {
        if (!hasVirtualAudio() || virtualAudio!!.duration <= 0) {
            return -1f
        }
        return virtualAudio!!.duration
    }

    fun getMusic(): Music {
        return music
    }

    /**
     * 获取 VirtualAudio 实例
     * 
     * @return VirtualAudio 实例，如果未初始化则返回 null
     */
    fun getVirtualAudio(): VirtualAudio? {
        return virtualAudio
    }

    /**
     * Falls back to 1 when there is no engine or the music has no positive speed, so the divisions
     * in seekTo never divide by zero.
     */
    fun getSpeed(): Float {
        var speed = 1f
        if (!hasVirtualAudio()) {
            return speed
        }
        if (music.speed > 0) {
            speed = music.speed
        }
        return speed
    }

    /**
     * 检查是否正在播放
     */
    fun isPlaying(): Boolean {
        if (!hasVirtualAudio()) {
            return false
        }
        return virtualAudio!!.isPlaying
    }

    fun pause() {
        if (!hasMusic() || !hasVirtualAudio()) {
            return
        }
        virtualAudio!!.pause()
    }

    /**
     * 跳转到指定位置；未播放且超出时长时跳到末尾并停止
     */
    fun seekTo(current: Float) {
        if (!hasMusic() || !hasVirtualAudio()) {
            return
        }
        val duration = getDuration()
        // A target past the end while not playing: at speed 2 with an engine duration of 60,
        // getDuration is 120, so seekTo(130) seeks the engine to 60 and stops.
        if (!isPlaying() && duration > 0 && current >= duration) {
            virtualAudio?.seekTo(duration / getSpeed())
            virtualAudio?.stop()
        } else {
            // While playing, or when the target is within range, the target is converted back to
            // engine time.
            virtualAudio?.seekTo((current) / getSpeed())
        }
    }

    fun setAutoRepeat(autoRepeat: Boolean) {
        if (!hasVirtualAudio()) {
            return
        }
        // Only stored once an engine exists; a value set before that is dropped.
        this.autoRepeat = autoRepeat
        virtualAudio!!.isAutoRepeat = autoRepeat
    }

    /**
     * 设置播放器监听器
     */
    fun setListener(listener: AudioPlayerListener?) {
        this.listener = listener
    }

    /**
     * 设置音频源，沿用当前播放速度
     */
    fun setAudioSource(audioPath: String?) {

        // 标记正在更新 music 对象
        updatingMusic = true
        
        // Without an engine nothing changes, not even music, so hasMusic keeps its previous
        // answer.
        if (null != virtualAudio) {
            // 获取当前速度（在更新前读取）
            val currentSpeed = getSpeed()

            // music is replaced before the try. If addMusic or build throws, music already holds
            // the new path while the engine has been reset without it, and the exception is only
            // logged.
            val newMusic = BaseVirtual.createMusic(audioPath)
            music = newMusic
            try {

                music.speed = currentSpeed

                virtualAudio!!.reset()
                
                // 设置自动重复
                virtualAudio!!.isAutoRepeat = autoRepeat
                val audio = virtualAudio!!
                    .addMusic(music)
                audio.build()
                
            } catch (e: InvalidArgumentException) {
                Logger.i(TAG,"设置音频资源：${e.message}")
            }
        }
        
        // 更新完成，清除标志
        updatingMusic = false
    }

    /**
     * 设置播放速度，保持当前播放位置和播放状态
     */
    fun setSpeed(speed: Float) {
        if (!hasMusic() || speed <= 0 || !hasVirtualAudio()) {
            return
        }
        
        val vAudio = virtualAudio!!
        // 按新速度换算当前位置
        val currentPosition = vAudio.currentPosition * getSpeed() / speed
        val musicFile = music.musicPath
        // Read before reset() so playback can be resumed after the rebuild.
        val state = vAudio.isPlaying
        
        // 创建新的 Music 对象并设置速度
        music = BaseVirtual.createMusic(musicFile)
        // A fresh Music is built from the path, so a mixFactor set on the old object is not copied
        // over.
        music.setSpeed(speed, true)
        
        try {
            vAudio.reset()
            vAudio.addMusic(music)
            vAudio.build()
            vAudio.isAutoRepeat = autoRepeat
            vAudio.seekTo(currentPosition)
            if (state) {
                vAudio.start()
            }
        } catch (e: InvalidArgumentException) {
            Logger.i(TAG, "addMusic_Exception:${e.message}")
        }
    }

    fun setMixFactor(factor: Int) {
        if (!hasMusic() || !hasVirtualAudio()) {
            return
        }
        // Only the Music object changes here; the engine is not rebuilt.
        music.mixFactor = factor
    }

    fun start() {
        if (!hasMusic()) {
            return
        }
        virtualAudio?.start()
    }

    fun startAt(position: Float) {
        if (!hasMusic() || !hasVirtualAudio()) {
            return
        }
        virtualAudio!!.start(position)
    }

    /**
     * 重置播放器
     */
    fun reset() {
        // music is left as it is, so hasMusic still returns true afterwards.
        virtualAudio?.reset()
        virtualAudio?.stop()
    }
}
