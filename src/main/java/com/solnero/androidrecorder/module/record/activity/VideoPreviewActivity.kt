/*
 * Previews a list of videos in a ViewPager2, reading the list from MemoryCache under a key passed
 * in the Intent, with one ExoPlayer shared by every page. onCreate runs onInitView, initPlayer,
 * onInitListener and bindClickListeners in that order: the list and start file must be read before
 * the title and pager are built, and the player must exist before any page is attached. On each
 * page selection, attachPlayerToCurrentPage moves the player to that page's PlayerView, loads the
 * page's file and leaves it paused at the start. Pages are looked up through the pager's inner
 * RecyclerView, so actions on an unbound page are skipped.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cache.MemoryCache
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.MediaItemDM
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import app.databinding.PagerFragmentBinding
import app.mime.MimeTypeResolver
import app.window.ScreenWakeUtils
import androidx.media3.exoplayer.DefaultRenderersFactory
import java.io.File

/**
 * 视频预览及播放的Activity
 */
class VideoPreviewActivity : BaseActivity() {

    companion object {

        /**
         * 创建用于启动视频预览Activity的【Intent】
         * @param context Context
         * @param mediaListKey String 用于在MemoryCache中获取List<MediaItemDM>的key
         * @param currentPosition Int 当前点击的视频在列表中的位置
         * @return Intent
         */
        fun createIntent(
            context: Context,
            mediaListKey: String,
            currentPosition: Int,
        ): Intent {
            // onInitView reads back both extras under these same keys, so the list must already be
            // stored in MemoryCache under mediaListKey before this screen starts.
            val intent = Intent(context, VideoPreviewActivity::class.java)
            intent.putExtra("extra_media_list_key", mediaListKey)
            intent.putExtra("extra_current_position", currentPosition)
            return intent
        }
    }

    /**
     * Only the arrow buttons set this, and it is cleared at the end of onPageSelected, so only
     * arrow-driven page changes get the delayed attach.
     */
    private var isNavigating = false

    /** 当前播放的视频在列表中的位置 */
    private var currentPosition = 0

    private val binding by lazy { PagerFragmentBinding.inflate(layoutInflater) }

    private var mediaListKey = ""

    private var mediaItemDMList = ArrayList<MediaItemDM>()

    /**
     * Assigned only in onInitView from the starting position and used for the title, so it does
     * not follow later page changes.
     */
    private var mVideoFile = File("")

    private lateinit var previewAdapter: VideoListAdapter

    private lateinit var exoPlayer: ExoPlayer

    /**
     * The PlayerView that currently renders exoPlayer. It stays null until the first attach, which
     * therefore assigns the player directly instead of switching views.
     */
    private var playerView: PlayerView? = null

    fun onInitView() {
        mediaListKey = intent.getStringExtra("extra_media_list_key").orEmpty()
        currentPosition = intent.getIntExtra("extra_current_position", 0)
        // The list is read from MemoryCache, whose entry is kept until the screen finishes, so a
        // recreated screen finds it again. A missing entry becomes an empty list.
        mediaItemDMList = ArrayList(MemoryCache.get<List<MediaItemDM>>(mediaListKey) ?: emptyList())
        // An empty list or an out-of-range position falls back to an empty path rather than
        // throwing.
        val currentPath = mediaItemDMList.getOrNull(currentPosition)?.filePath ?: ""
        mVideoFile = File(currentPath)
    }

    override fun onInitListener() {
        binding.includedBar.apply {
            tvTitle.visibility = View.GONE
            // Keeps the name up to its first dot, e.g. "clip.v2.mp4" gives "clip".
            tvTitle.text = mVideoFile.name.substringBefore(".")
            ivBack.setOnClickListener { goBack() }
            btnEntrance.setImageResource(R.drawable.ic_bottom_play)
        }

        // 更新箭头状态
        updateArrowVisibility()
        setupPager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        setContentView(binding.root)

        onInitView()
        initPlayer()
        onInitListener()
        bindClickListeners()
        // Posted so the attach runs after onCreate returns, giving the pager a chance to bind the
        // starting page before findHolderAt looks for it.
        binding.pager.post { attachPlayerToCurrentPage() }
    }

    override fun onBackPressed() {
        exoPlayer.release()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the adapter recycles every page, whose onViewRecycled ends its progress loop
        // before the player it reads is released.
        binding.pager.adapter = null
        exoPlayer.release()
        if (isFinishing) MemoryCache.remove(mediaListKey)
    }

    override fun onPause() {
        super.onPause()
        // Pausing here means a page shows its play state again when the screen returns; nothing
        // resumes playback automatically.
        exoPlayer.pause()
    }

    private fun updateArrowVisibility() {
        // 不是第一个时显示上一个箭头
        binding.leftImage.visibility = if (currentPosition > 0) View.VISIBLE else View.GONE
        // 不是最后一个时显示下一个箭头
        binding.rightImage.visibility = if (currentPosition < mediaItemDMList.size - 1) View.VISIBLE else View.GONE
    }

    private fun goBack() {
        onBackPressed()
    }

    private fun bindClickListeners() {
        binding.titleView.setOnClickListener {
            // Playback is toggled through the holder of the current page, so nothing happens while
            // that page is unbound.
            findHolderAt(currentPosition)?.togglePlayback()
        }

        binding.leftImage.setOnClickListener {
            if (currentPosition > 0) {
                // currentPosition itself changes only later, in onPageSelected; the flag marks
                // that this selection came from an arrow.
                isNavigating = true
                updateArrowVisibility()
                binding.pager.setCurrentItem(currentPosition - 1, true)
            }
        }

        binding.rightImage.setOnClickListener {
            if (currentPosition < mediaItemDMList.size - 1) {
                isNavigating = true
                updateArrowVisibility()
                binding.pager.setCurrentItem(currentPosition + 1, true)
            }
        }

        binding.subtitleView.setOnClickListener {
            // Uses the pager's current item rather than currentPosition, then returns that item to
            // the caller with RESULT_OK and closes the screen.
            val currentItem = mediaItemDMList.getOrNull(binding.pager.currentItem) ?: return@setOnClickListener
            val resultIntent = Intent().apply {
                putExtra("extra_action_type", 100)
                putExtra("extra_current_media_item", currentItem)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun setupPager() {
        previewAdapter =
            VideoListAdapter(mediaItemDMList) { isPlaying -> binding.titleView.text = getString(if (isPlaying) R.string.video_pause else R.string.video_play) }

        binding.pager.adapter = previewAdapter
        // Jumps to the starting page without animation before the page callback is registered.
        binding.pager.setCurrentItem(currentPosition, false)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogUtils.i("onPageSelected: position=$position")
                currentPosition = position
                updateArrowVisibility()

                if (isNavigating) {
                    // An arrow click smooth-scrolls the pager, so the attach is posted 100 ms
                    // later; a swipe attaches at once.
                    binding.pager.postDelayed({ attachPlayerToCurrentPage() }, 100)
                } else {
                    attachPlayerToCurrentPage()
                }

                isNavigating = false
            }
        })

    }

    private fun loadCurrentMedia() {
        // Indexes the list directly; attachPlayerToCurrentPage only calls this after a holder was
        // found at this position.
        val file = mediaItemDMList[currentPosition]
        val mediaItem = MediaItem.Builder()
            .setUri(file.filePath)
            .apply { MimeTypeResolver.resolveMimeType(file.filePath)?.let { setMimeType(it) } }
            .build()
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        // Seeking to 0 and pausing leaves the new item ready at its start, and playWhenReady false
        // keeps it from starting on its own.
        exoPlayer.seekTo(0)
        exoPlayer.pause()
    }

    private fun initPlayer() {
        exoPlayer = ExoPlayer.Builder(this)
            .setRenderersFactory(DefaultRenderersFactory(this).setExtensionRendererMode(1))
            .build()
        exoPlayer.playWhenReady = false
        exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                binding.titleView.text = getString(if (isPlaying) R.string.video_pause else R.string.video_play)
                findHolderAt(currentPosition)?.setPlayIcon(isPlaying)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // When playback ends, the player rewinds and pauses so the next tap plays from the
                // beginning, and the page's progress is reset to match.
                if (playbackState == Player.STATE_ENDED) {
                    exoPlayer.pause()
                    exoPlayer.seekTo(0)
                    findHolderAt(currentPosition)?.resetProgress()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                LogUtils.logError("onPlayerError: error.message=${error.message}", error)
                // After an error the player is left with no media item until the next attach loads
                // one.
                exoPlayer.stop()
                exoPlayer.clearMediaItems()
            }
        })
    }

    private fun attachPlayerToCurrentPage() {
        LogUtils.i("attachPlayerToCurrentPage: currentPosition=$currentPosition")
        val currentHolder = findHolderAt(currentPosition) ?: return
        LogUtils.i("currentHolder=$currentHolder")
        // switchTargetView moves rendering from the previous page's view to the new one; the first
        // attach assigns the player directly, and reattaching to the same view changes nothing.
        if (playerView == null) {
            currentHolder.binding.playerView.player = exoPlayer
        } else if (playerView != currentHolder.binding.playerView) {
            PlayerView.switchTargetView(exoPlayer, playerView, currentHolder.binding.playerView)
        }
        playerView = currentHolder.binding.playerView

        // Clearing first means each attach starts from an empty playlist holding only this page's
        // item.
        exoPlayer.clearMediaItems()
        loadCurrentMedia()
        // The holder's progress updates read from exoPlayer, which is why onDestroy detaches the
        // adapter before releasing the player.
        currentHolder.startProgressUpdates(exoPlayer)
        resetPlayback()
    }

    private fun resetPlayback() {
        exoPlayer.seekTo(0)
        exoPlayer.pause()
        findHolderAt(currentPosition)?.setPlayIcon(false)
        binding.titleView.visibility = View.VISIBLE
        binding.titleView.text = getString(R.string.video_play)
    }

    private fun findHolderAt(position: Int): VideoListAdapter.MediaViewHolder? {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; the result is
        // null when no holder is bound at that position.
        val recyclerView = binding.pager.getChildAt(0) as? RecyclerView
        return recyclerView?.findViewHolderForAdapterPosition(position) as? VideoListAdapter.MediaViewHolder
    }

}
