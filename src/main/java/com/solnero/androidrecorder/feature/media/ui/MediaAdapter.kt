/*
 * Shows media items as pages that are either a video player or a photo, chosen per item by
 * isVideo. Video holders size the seek bar from the file's duration and toggle playback on taps,
 * then report the resulting playing state to onPlaybackStateChanged. Every player action goes
 * through playerView.player and does nothing while no player is attached. Progress display is a
 * 100 ms main-thread loop started by startProgressUpdates and stopped by stopProgressUpdates,
 * which onViewRecycled calls.
 */
package com.solnero.androidrecorder.feature.media.ui

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.MediaItemDM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.PhotoViewBinding
import app.databinding.PlayerLayoutBinding
import media.AudioFileUtil
import java.io.File
import util.time.TimeFormatUtils

class MediaAdapter(
    private val mediaList: List<MediaItemDM>,
    private val onPlaybackStateChanged: (Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; any value
     * other than VIEW_TYPE_VIDEO yields a photo holder.
     */
    companion object {
        private const val VIEW_TYPE_VIDEO = 1
        private const val VIEW_TYPE_IMAGE = 2
    }

    override fun getItemCount(): Int = mediaList.size

    override fun getItemViewType(position: Int): Int = if (mediaList[position].isVideo) VIEW_TYPE_VIDEO else VIEW_TYPE_IMAGE

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val mediaItem = mediaList[position]
        when (holder) {
            is VideoViewHolder -> holder.bind(mediaItem)
            is ImageViewHolder -> holder.bindImage(mediaItem)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_VIDEO) {
            val binding = PlayerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VideoViewHolder(binding)
        } else {
            val binding = PhotoViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageViewHolder(binding)
        }

    /**
     * The progress loop reposts itself until removed, so it is stopped here; otherwise a recycled
     * holder would keep writing one player's position into views rebound to another item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is VideoViewHolder) {
            holder.stopProgressUpdates()
        }
        super.onViewRecycled(holder)
    }

    inner class VideoViewHolder(
        val binding: PlayerLayoutBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Bound to the main looper so the progress runnable updates views on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var progressRunnable: Runnable? = null
        private var wasPlayingBeforeSeek = false

        fun bind(mediaItemDM: MediaItemDM) {
            val videoFile = File(mediaItemDM.filePath)

            // A missing file yields a zero-length seek bar and a zero time label instead of a
            // duration read.
            if (videoFile.exists()) {
                val duration = AudioFileUtil.getDuration(videoFile)
                binding.seekBar.max = duration.toInt()
                binding.titleText.text = TimeFormatUtils.formatRoundedTime(duration)
            } else {
                binding.seekBar.max = 0
                binding.titleText.text = "00:00:00"
            }
            // Holders are reused, so the position text, seek bar and play icon are cleared of the
            // previous item's state on every bind.
            resetProgress()

            binding.imageView.setOnClickListener {
                togglePlayback()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            binding.playerView.setOnClickListener {
                togglePlayback()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            binding.seekBar.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                        // Only user drags seek, because the progress runnable also sets
                        // seekBar.progress. Progress goes straight to seekTo, so it is in
                        // milliseconds: progress 65000 seeks to 65 s.
                        if (fromUser) {
                            binding.playerView.player
                                ?.let { player ->
                                    val pos = progress.toLong()
                                    player.seekTo(pos)
                                    binding.durationText.text = TimeFormatUtils.formatRoundedTime(pos)
                                }
                        }
                    }

                    // Playback is paused for the length of the drag, and wasPlayingBeforeSeek lets
                    // onStopTrackingTouch resume only a video that was playing when the drag
                    // began.
                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        binding.playerView.player?.let { player ->
                            wasPlayingBeforeSeek = player.isPlaying
                            if (wasPlayingBeforeSeek) {
                                player.pause()
                            }
                        }
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        if (wasPlayingBeforeSeek) {
                            binding.playerView.player?.play()
                            wasPlayingBeforeSeek = false
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                    }
                },
            )
        }

        /**
         * Any earlier loop is cancelled first, so at most one runnable per holder polls the
         * player. It reads player.currentPosition every 100 ms, so a position of 1500 sets
         * progress 1500, and it keeps reposting until stopProgressUpdates removes it.
         */
        fun startProgressUpdates(player: ExoPlayer) {
            stopProgressUpdates()
            progressRunnable =
                object : Runnable {
                    override fun run() {
                        binding.seekBar.progress = player.currentPosition.toInt()
                        binding.durationText.text =
                            TimeFormatUtils.formatRoundedTime(
                                player.currentPosition,
                            )
                        handler.postDelayed(this, 100)
                    }
                }
            handler.post(progressRunnable!!)
        }

        fun stopProgressUpdates() {
            progressRunnable?.let { handler.removeCallbacks(it) }
            progressRunnable = null
        }

        fun resetProgress() {
            binding.seekBar.progress = 0
            binding.durationText.text = TimeFormatUtils.formatRoundedTime(0L)
            binding.imageView.setImageResource(R.drawable.ic_play_left)
        }

        /**
         * The callback gets isPlaying read right after play() or pause(). The icon is not changed
         * here, only by setPlayIcon and resetProgress.
         */
        fun togglePlayback() {
            binding.playerView.player?.let { player ->
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
                onPlaybackStateChanged(player.isPlaying)
            }
        }

        fun setPlayIcon(isPlaying: Boolean) {
            binding.imageView.setImageResource(if (isPlaying) R.drawable.ic_pause_left else R.drawable.ic_play_left)
        }
    }

    inner class ImageViewHolder(
        private val binding: PhotoViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A thumbnail at 0.1 of the target size shows first, for example 108 px for a 1080 px wide
         * view, then the full centerCrop load replaces it. DiskCacheStrategy.RESOURCE caches the
         * decoded, transformed result rather than the source file.
         */
        fun bindImage(currentItem: MediaItemDM) {
            val imageView = binding.photoView
            val path = currentItem.filePath
            val requestManager = Glide.with(imageView)

            requestManager
                .load(path)
                .apply(RequestOptions().centerCrop())
                .sizeMultiplier(0.1f)
                .let { thumbnailRequest ->
                    requestManager
                        .load(path)
                        .apply(
                            RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE),
                        ).thumbnail(thumbnailRequest)
                        .into(imageView)
                }
        }
    }
}
