/*
 * Shows each media item as a row with a seek bar, a position text, a play/pause icon and a player
 * view, sized from the length of the file at the item's path. Taps on the icon or the player view
 * toggle whatever player is attached to the player view and report the resulting playing state
 * through onPlaybackStateChanged. Attaching a player, calling startProgressUpdates and switching
 * the icon with setPlayIcon are left to the code holding the adapter. Recycling a row stops its
 * progress polling. All seek bar values and positions are milliseconds.
 */
package com.solnero.androidrecorder.module.record.activity

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayerLayoutBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.MediaItemDM
import fileutil.getAudioFileLengthOrNull
import java.io.File
import util.time.TimeFormatUtils

class VideoListAdapter(
    private val videos: List<MediaItemDM>,
    private val onPlaybackStateChanged: (Boolean) -> Unit
) : RecyclerView.Adapter<VideoListAdapter.MediaViewHolder>() {

    inner class MediaViewHolder(
        val binding: PlayerLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the one polling task currently scheduled for this holder, so stopProgressUpdates
         * can remove exactly that post.
         */
        private var progressRunnable: Runnable? = null
        /**
         * Set only when a drag paused a playing player, so onStopTrackingTouch resumes playback
         * only in that case.
         */
        private var wasPlaying = false
        /**
         * Bound to the main looper so the polling runnable runs on the UI thread, where the seek
         * bar and text may be changed.
         */
        private val handler = Handler(Looper.getMainLooper())

        fun bind(media: MediaItemDM) {
            val file = File(media.filePath)
            if (file.exists()) {
                val durationMs = file.getAudioFileLengthOrNull()
                // Max is the length in milliseconds, the same unit as seekTo and currentPosition.
                // toInt() cannot hold lengths beyond Int.MAX_VALUE ms, about 24.8 days.
                binding.seekBar.max = durationMs.toInt()
                val formatDurationMillis =
                    TimeFormatUtils.formatRoundedTime(durationMs)
                binding.titleText.text = formatDurationMillis
            } else {
                // With no file, a max of 0 pins the seek bar at 0.
                binding.seekBar.max = 0
                binding.titleText.text = "00:00:00"
            }


            // Holders are reused, so the previous item's progress, position text and pause icon
            // are cleared here before the new item shows.
            resetProgress()

            binding.imageView.setOnClickListener {
                togglePlayback()
            }

            binding.playerView.setOnClickListener {
                togglePlayback()
            }

            // 处理 SeekBar
            binding.seekBar.setOnSeekBarChangeListener(object :
                android.widget.SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: android.widget.SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // The polling runnable also sets progress, and those changes arrive with
                    // fromUser false. Without this check every poll would seek the player back to
                    // its own position.
                    if (fromUser) {
                        binding.playerView.player?.apply {
                            seekTo(progress.toLong())
                            binding.durationText.text =
                                TimeFormatUtils.formatRoundedTime(progress.toLong())
                        }
                    }
                }

                // Pausing during a drag keeps playback from moving away from where the thumb is
                // being dragged.
                override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {
                    binding.playerView.player?.apply {
                        wasPlaying = isPlaying
                        if (wasPlaying) {
                            pause()
                        }
                    }
                }

                override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {
                    if (wasPlaying) {
                        binding.playerView.player?.play()
                        wasPlaying = false
                    }
                }
            })
        }

        fun resetProgress() {
            binding.seekBar.progress = 0
            binding.durationText.text = TimeFormatUtils.formatRoundedTime(0L)
            binding.imageView.setImageResource(R.mipmap.icon_player_play)
        }

        fun startProgressUpdates(player: ExoPlayer) {
            // Cancels any earlier loop first, so repeated calls never run two runnables that each
            // repost every 100 ms.
            stopProgressUpdates()
            progressRunnable = object : Runnable {
                override fun run() {
                    // 更新进度条
                    binding.seekBar.progress = player.currentPosition.toInt()
                    // 更新当前播放位置文本
                    binding.durationText.text =
                        TimeFormatUtils.formatRoundedTime(player.currentPosition)
                    // 每100毫秒更新一次进度
                    handler.postDelayed(this, 100)
                }
            }
            // The runnable reposts itself after each run, so once posted it keeps running until
            // stopProgressUpdates removes it.
            handler.post(progressRunnable!!)
        }

        fun stopProgressUpdates() {
            // Because the runnable reschedules itself, removing its pending post is the only way
            // to end the loop.
            progressRunnable?.let { handler.removeCallbacks(it) }
            progressRunnable = null
        }

        // Function to toggle play/pause
        fun togglePlayback() {
            binding.playerView.player?.apply {
                if (isPlaying) {
                    pause()
                } else {
                    play()
                }
                // isPlaying is read after pause() or play(), so the callback gets the state the
                // player reports right after the call, not the state before it.
                onPlaybackStateChanged(isPlaying)
            }
        }

        // Updates the play/pause icon
        fun setPlayIcon(isPlaying: Boolean) {
            binding.imageView.setImageResource(
                if (isPlaying)
                    R.drawable.icon_player_pause
                else
                    R.mipmap.icon_player_play
            )
        }
    }

    override fun onViewRecycled(holder: MediaViewHolder) {
        // Stops polling before the holder is reused, so it no longer writes one player's position
        // into another item's row.
        holder.stopProgressUpdates()
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = PlayerLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.bind(videos[position])
    }

    override fun getItemCount(): Int = videos.size
}
