/*
 * Shows a swipeable pager of images and videos, taken from a list that the launcher put in
 * MemoryCache under a key, with one ExoPlayer shared by all video pages. onCreate reads the intent
 * extras and the cached list, builds the player, and wires the buttons and the pager callback.
 * Once the pager has laid out, it binds the player if the start page is a video. Each page
 * selection updates currentPosition and currentMediaItem and refreshes the buttons. For a video it
 * moves the player's output to the new page's PlayerView and loads that file paused at its start;
 * for an image it only pauses. The select button returns the shown item as the result and
 * finishes.
 */
package com.solnero.androidrecorder.feature.media.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cache.MemoryCache
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.MediaItemDM
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PagerScreenBinding
import app.window.ScreenWakeUtils
import app.mime.MimeTypeResolver
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import java.io.File

/**
 * 文件预览 + 图片切换 + 视频播放
 */
@AndroidEntryPoint
class MediaPreviewActivity : Hilt_MediaPreviewActivity() {

    /** MediaPreviewActivity拉起入参封装器*/
    companion object Launcher {
        /**
         * Builds the launch intent. The extra keys must match the ones read in onInitView, and
         * mediaListKey must name a list already stored in MemoryCache.
         */
        fun createIntent(
            context: Context,
            mediaListKey: String,
            position: Int,
            isAllMedias: Boolean
        ): Intent {
            return Intent(context, MediaPreviewActivity::class.java).apply {
                putExtra("extra_media_list_key", mediaListKey)
                putExtra("extra_current_position", position)
                putExtra("is_all_medias", isAllMedias)
            }
        }
    }

    private val binding by lazy { PagerScreenBinding.inflate(layoutInflater) }
    private lateinit var previewAdapter: MediaAdapter
    private var currentMediaItem: MediaItemDM? = null
    private var currentPosition = 0
    private var isAllMedias = false
    private var mediaListKey = ""
    private var mediaItemDMList = ArrayList<MediaItemDM>()

    private lateinit var exoPlayer: ExoPlayer
    /**
     * The PlayerView the shared player currently renders into. It stays null until the first video
     * page is bound, which decides between attaching directly and switching the target view.
     */
    private var currentPlayerView: PlayerView? = null
    // Set when a page change is triggered by the previous/next buttons
    private var switching = false
    /**
     * Only its name is used, to fill the hidden title input.
     */
    private var mVideoFile = File("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        setContentView(binding.root)

        onInitView()
        initPlayer()
        onInitListener()
        bindControls()

        // Posted so the ViewPager2's inner RecyclerView has created the start page's holder.
        // Before layout, getViewHolderAt finds nothing and bindPlayerToCurrentPage returns without
        // binding.
        binding.pager.post {
            if (isCurrentVideo()) bindPlayerToCurrentPage()
        }
    }

    /**
     * Moves the single player onto the current page's PlayerView. The first time it attaches
     * directly; later, switchTargetView hands the output from the old view to the new one, and the
     * same view is left as is. It then replaces the media with the current file, starts the
     * holder's progress updates and resets to 0, paused. It does nothing if the current page has
     * no attached VideoViewHolder.
     */
    private fun bindPlayerToCurrentPage() {
        val holder = getViewHolderAt(currentPosition) ?: return
        val newPlayerView = holder.binding.playerView
        if (currentPlayerView == null) {
            newPlayerView.player = exoPlayer
        } else if (currentPlayerView !== newPlayerView) {
            PlayerView.switchTargetView(exoPlayer, currentPlayerView, newPlayerView)
        }
        currentPlayerView = newPlayerView

        exoPlayer.clearMediaItems()
        prepareCurrentMedia()
        holder.startProgressUpdates(exoPlayer)
        resetPlayback()
    }

    private fun getViewHolderAt(position: Int): MediaAdapter.VideoViewHolder? {
        // ViewPager2 keeps its pages in a RecyclerView as its first child. The holder is looked up
        // by adapter position, so it is null for pages that are not attached.
        val recyclerView = binding.pager.getChildAt(0) as? RecyclerView
        return recyclerView?.findViewHolderForAdapterPosition(position) as? MediaAdapter.VideoViewHolder
    }

    private fun initPlayer() {
        exoPlayer = ExoPlayer.Builder(this).setRenderersFactory(
            DefaultRenderersFactory(this).setExtensionRendererMode(1)
        ).build().apply {
            // The player loads media without starting it, so prepare() alone never begins
            // playback.
            playWhenReady = false
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // On this state the player is paused, rewound to 0, and the visible page's
                    // progress is reset.
                    if (state == 4) {
                        exoPlayer.pause()
                        exoPlayer.seekTo(0)
                        this@MediaPreviewActivity.currentPosition.let { pos ->
                            getViewHolderAt(pos)?.resetProgress()
                        }
                    }
                }

                // On a playback error the player is stopped and emptied, so it holds no media
                // until bindPlayerToCurrentPage loads a file again.
                override fun onPlayerError(error: PlaybackException) {
                    LogUtils.e("onPlayerError: error.message=${error.message}", error)
                    exoPlayer.stop()
                    exoPlayer.clearMediaItems()
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Keeps the toggle label and the page's play icon in step with the player,
                    // whatever started or stopped it.
                    binding.titleView.text =
                        if (isPlaying) getString(R.string.pause) else getString(R.string.play)
                    this@MediaPreviewActivity.currentPosition.let { pos ->
                        getViewHolderAt(pos)?.setPlayIcon(isPlaying)
                    }
                }
            })
        }
    }

    /**
     * Builds a MediaItem from the current item's file path, and sets a MIME type only when
     * MimeTypeResolver returns one. prepare is followed by seekTo(0) and pause, so the new file
     * sits at its start and stays paused.
     */
    private fun prepareCurrentMedia() {
        val item = mediaItemDMList[currentPosition]
        val mediaItem = MediaItem.Builder().setUri(item.filePath).apply {
            MimeTypeResolver.resolveMimeType(item.filePath)?.let { setMimeType(it) }
        }.build()
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        exoPlayer.seekTo(0)
        exoPlayer.pause()
    }

    /**
     * Returns false when there is no current item, for example with an empty cached list or a
     * start position past its end.
     */
    private fun isCurrentVideo(): Boolean = currentMediaItem?.isVideo ?: false

    private fun bindControls() {
        val pagerBinding = binding
        pagerBinding.titleView.setOnClickListener { onTogglePlayClick() }
        pagerBinding.imageFirst.setOnClickListener { onPreviousClick(pagerBinding) }
        pagerBinding.imageSecond.setOnClickListener { onNextClick(pagerBinding) }
        pagerBinding.subtitleView.setOnClickListener { onSelectClick(pagerBinding) }
    }

    private fun goBack() {
        onBackPressed()
    }

    private fun onTogglePlayClick() {
        currentPosition.let { pos ->
            getViewHolderAt(pos)?.togglePlayback()
        }
    }

    /**
     * switching is set before the page change, so onPageSelected waits before binding the player
     * to the page reached by the smooth scroll.
     */
    private fun onPreviousClick(pagerBinding: PagerScreenBinding) {
        if (currentPosition > 0) {
            switching = true
            updateNavButtons()
            pagerBinding.pager.setCurrentItem(currentPosition - 1, true)
        }
    }

    private fun onNextClick(pagerBinding: PagerScreenBinding) {
        // With 3 items this works only at positions 0 and 1, the same cases in which
        // updateNavButtons shows the button.
        if (currentPosition < mediaItemDMList.size - 1) {
            switching = true
            updateNavButtons()
            pagerBinding.pager.setCurrentItem(currentPosition + 1, true)
        }
    }

    private fun onSelectClick(pagerBinding: PagerScreenBinding) {
        // Reads the pager's current item rather than currentPosition; the two agree once
        // onPageSelected has run.
        val item = mediaItemDMList[pagerBinding.pager.currentItem]
        Intent().apply {
            putExtra("extra_action_type", 100)
            putExtra("extra_current_media_item", item)
        }.also { result ->
            setResult(RESULT_OK, result)
        }
        finish()
    }

    private fun resetPlayback() {
        exoPlayer.seekTo(0)
        exoPlayer.pause()
        currentPosition.let { pos ->
            getViewHolderAt(pos)?.setPlayIcon(false)
        }
        binding.titleView.apply {
            visibility = View.VISIBLE
            text = getString(R.string.play)
        }
    }

    private fun initPager() {
        // The adapter callback only updates the toggle label, which the player listener in
        // initPlayer also keeps current.
        previewAdapter = MediaAdapter(
            mediaItemDMList
        ) { isPlaying ->
            binding.titleView.text =
                if (isPlaying) getString(R.string.pause) else getString(R.string.play)
        }
        binding.pager.adapter = previewAdapter
        // Jumps to the start page without animation; the page callback is registered only after
        // this jump.
        binding.pager.setCurrentItem(currentPosition, false)

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                currentMediaItem = mediaItemDMList.getOrNull(position)
                updateNavButtons()
                binding.subtitleView.setText(if (isCurrentVideo()) R.string.video_preview_select else R.string.photo_preview_select)

                if (isCurrentVideo()) {
                    // After a button-driven scroll, binding waits 100 ms so the target page can
                    // attach before its holder is looked up; swipes bind at once.
                    if (switching) {
                        binding.pager.postDelayed({
                            bindPlayerToCurrentPage()
                        }, 100)
                    } else {
                        bindPlayerToCurrentPage()
                    }
                    // Cleared only on video pages, so after a button move onto an image the flag
                    // stays set until the next video page.
                    switching = false
                } else {
                    // The player keeps its media and output view; only playback stops.
                    exoPlayer.pause()
                }
            }
        })
    }

    private fun updateNavButtons() {
        binding.apply {
            // In this mode both buttons are hidden and swiping is disabled, so the pager stays on
            // the start position.
            if (isAllMedias) {
                imageFirst.visibility = View.GONE
                imageSecond.visibility = View.GONE
                pager.isUserInputEnabled = false
            } else {
                pager.isUserInputEnabled = true
                //上一个切换按钮
                imageFirst.visibility = if (currentPosition > 0) View.VISIBLE else View.GONE
                //下一个切换按钮
                imageSecond.visibility =
                    if (currentPosition < mediaItemDMList.size - 1) View.VISIBLE else View.GONE
            }
        }
    }

    fun onInitView() {
        mediaListKey = intent.getStringExtra("extra_media_list_key") ?: ""
        currentPosition = intent.getIntExtra("extra_current_position", 0)
        isAllMedias = intent.getBooleanExtra("is_all_medias", false)
        // The cache entry is kept until the screen finishes, so a recreated screen reads the same
        // list again.
        mediaItemDMList = (MemoryCache.get(mediaListKey) as ArrayList<MediaItemDM>?) ?: ArrayList()
        currentMediaItem = mediaItemDMList.getOrNull(currentPosition)
        // Falls back to an empty path when currentPosition does not index an item of the cached list.
        mVideoFile = File(mediaItemDMList.getOrNull(currentPosition)?.filePath ?: "")
    }

    //文件预览
    override fun onInitListener() {
        binding.apply {
            //标题
            contentBinding.titleInput.apply {
                visibility = View.GONE
                val n = mVideoFile.name
                // Cuts at the first dot, so "clip.part1.mp4" becomes "clip"; a name without a dot
                // is used whole.
                val dot = n.indexOf(".")
                setText(if (dot >= 0) n.substring(0, dot) else n)
            }

            //页面关闭按钮
            contentBinding.backButton.setOnClickListener { goBack() }

            contentBinding.playButton.setImageResource(R.drawable.ic_more)

            // Runs before initPager, so the buttons already match the start position before any
            // page is selected.
            updateNavButtons()

            //播放暂停按钮
            titleView.visibility = if (currentMediaItem?.isVideo == true)
                View.VISIBLE else View.GONE
            subtitleView.setText(if (isCurrentVideo()) R.string.video_preview_select else R.string.photo_preview_select)

            initPager()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
        // isFinishing is false when the screen is recreated, which is what keeps the entry for the
        // new instance.
        if (isFinishing) MemoryCache.remove(mediaListKey)
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the screen leaves the foreground, and the media stays loaded.
        exoPlayer.pause()
    }

    override fun onBackPressed() {
        exoPlayer.release()
        super.onBackPressed()
    }
}
