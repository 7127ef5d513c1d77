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
import o0.a0_2
import o0.t_2
import o0.y_2
import x0.f_2
import java.io.File

/**
 * 文件预览 + 图片切换 + 视频播放
 */
@AndroidEntryPoint
class MediaPreviewActivity : Hilt_MediaPreviewActivity() {

    /** MediaPreviewActivity拉起入参封装器*/
    companion object Launcher {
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
    private var currentPlayerView: PlayerView? = null
    // Set when a page change is triggered by the previous/next buttons
    private var switching = false
    private var mVideoFile = File("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        setContentView(binding.root)

        // onInitView must run first: it fills the list, position and file that the title, nav
        // buttons and pager read. The player must exist before any bind can reach it.
        onInitView()
        initPlayer()
        onInitListener()
        bindControls()

        // Deferred until the pager has laid out its pages; the initial page is never reported to
        // the page callback because that callback is registered after setCurrentItem, so this is
        // the only bind for the starting video.
        binding.videoContainer.post {
            if (isCurrentVideo()) bindPlayerToCurrentPage()
        }
    }

    private fun bindPlayerToCurrentPage() {
        val holder = getViewHolderAt(currentPosition) ?: return
        val newPlayerView = holder.binding.playerView
        // One player is shared by all pages. switchTargetView moves it off the previous page's
        // view, so currentPlayerView is always the one view holding it.
        if (currentPlayerView == null) {
            newPlayerView.player = exoPlayer
        } else if (currentPlayerView !== newPlayerView) {
            PlayerView.switchTargetView(exoPlayer, currentPlayerView, newPlayerView)
        }
        currentPlayerView = newPlayerView

        exoPlayer.h()
        prepareCurrentMedia()
        holder.startProgressUpdates(exoPlayer)
        resetPlayback()
    }

    private fun getViewHolderAt(position: Int): MediaAdapter.VideoViewHolder? {
        // ViewPager2's first child is its internal RecyclerView. Null is returned when the page is
        // not laid out yet or is not a video page, and callers then skip the step.
        val recyclerView = binding.videoContainer.getChildAt(0) as? RecyclerView
        return recyclerView?.findViewHolderForAdapterPosition(position) as? MediaAdapter.VideoViewHolder
    }

    private fun initPlayer() {
        exoPlayer = ExoPlayer.Builder(this).n(
            f_2(this).k(1)
        ).build().apply {
            r(false)
            S(object : a0_2.d_2 {
                override fun I(state: Int) {
                    if (state == 4) {
                        exoPlayer.pause()
                        exoPlayer.P(0)
                        currentPosition.let { pos ->
                            getViewHolderAt(pos)?.resetProgress()
                        }
                    }
                }

                override fun X(error: y_2) {
                    LogUtils.e("onPlayerError: error.message=${error.message}", error)
                    exoPlayer.stop()
                    exoPlayer.h()
                }

                override fun p0(isPlaying: Boolean) {
                    binding.tvPlay.text =
                        if (isPlaying) getString(R.string.pause) else getString(R.string.play)
                    currentPosition.let { pos ->
                        getViewHolderAt(pos)?.setPlayIcon(isPlaying)
                    }
                }
            })
        }
    }

    private fun prepareCurrentMedia() {
        // currentPosition must be within the list.
        val item = mediaItemDMList[currentPosition]
        val mediaItem = t_2.c_2().h(item.filePath).apply {
            // The MIME type is set only when the resolver returns one.
            MimeTypeResolver.Instance.resolveMimeType(item.filePath)?.let { d(it) }
        }.a()
        exoPlayer.o(mediaItem)
        exoPlayer.a()
        exoPlayer.P(0)
        exoPlayer.pause()
    }

    /**
     * A missing item counts as not a video.
     */
    private fun isCurrentVideo(): Boolean = currentMediaItem?.isVideo() ?: false

    private fun bindControls() {
        val pagerBinding = binding
        pagerBinding.tvPlay.setOnClickListener { onTogglePlayClick() }
        pagerBinding.ivPreImg.setOnClickListener { onPreviousClick(pagerBinding) }
        pagerBinding.ivNextImg.setOnClickListener { onNextClick(pagerBinding) }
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

    private fun onPreviousClick(pagerBinding: PagerScreenBinding) {
        if (currentPosition > 0) {
            switching = true
            // Runs with the old position; onPageSelected runs it again with the new one.
            updateNavButtons()
            pagerBinding.videoContainer.setCurrentItem(currentPosition - 1, true)
        }
    }

    private fun onNextClick(pagerBinding: PagerScreenBinding) {
        // With an empty list the bound is -1, so nothing moves.
        if (currentPosition < mediaItemDMList.size - 1) {
            switching = true
            updateNavButtons()
            pagerBinding.videoContainer.setCurrentItem(currentPosition + 1, true)
        }
    }

    private fun onSelectClick(pagerBinding: PagerScreenBinding) {
        // Reads the pager's own current item rather than currentPosition.
        val item = mediaItemDMList[pagerBinding.videoContainer.currentItem]
        Intent().apply {
            putExtra("extra_action_type", 100)
            putExtra("extra_current_media_item", item)
        }.also { result ->
            setResult(RESULT_OK, result)
        }
        finish()
    }

    private fun resetPlayback() {
        exoPlayer.P(0)
        exoPlayer.pause()
        currentPosition.let { pos ->
            getViewHolderAt(pos)?.setPlayIcon(false)
        }
        binding.tvPlay.apply {
            visibility = View.VISIBLE
            text = getString(R.string.play)
        }
    }

    private fun initPager() {
        previewAdapter = MediaAdapter(
            mediaItemDMList
        ) { isPlaying ->
            binding.tvPlay.text =
                if (isPlaying) getString(R.string.pause) else getString(R.string.play)
        }
        binding.videoContainer.adapter = previewAdapter
        binding.videoContainer.setCurrentItem(currentPosition, false)

        binding.videoContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                currentMediaItem = mediaItemDMList.getOrNull(position)
                updateNavButtons()

                if (isCurrentVideo()) {
                    if (switching) {
                        // Button moves use a smooth scroll, so binding waits 100 ms for the target
                        // holder. If it still isn't found, bindPlayerToCurrentPage returns without
                        // binding.
                        binding.videoContainer.postDelayed({
                            bindPlayerToCurrentPage()
                        }, 100)
                    } else {
                        bindPlayerToCurrentPage()
                    }
                    // Reset only on video pages; after a button move onto a non-video page the
                    // flag stays set until the next video page is selected.
                    switching = false
                }
            }
        })
    }

    private fun updateNavButtons() {
        binding.apply {
            // In this mode paging is locked, so the page only changes from the initial position.
            if (isAllMedias) {
                ivPreImg.visibility = View.GONE
                ivNextImg.visibility = View.GONE
                videoContainer.isUserInputEnabled = false
            } else {
                videoContainer.isUserInputEnabled = true
                //上一个切换按钮
                ivPreImg.visibility = if (currentPosition > 0) View.VISIBLE else View.GONE
                //下一个切换按钮
                ivNextImg.visibility =
                    if (currentPosition < mediaItemDMList.size - 1) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onInitView() {
        mediaListKey = intent.getStringExtra("extra_media_list_key") ?: ""
        currentPosition = intent.getIntExtra("extra_current_position", 0)
        isAllMedias = intent.getBooleanExtra("is_all_medias", false)
        // The cache entry is read once and then removed, so the same key yields an empty list on a
        // later read.
        mediaItemDMList = (MemoryCache.get(mediaListKey) as ArrayList<MediaItemDM>?) ?: ArrayList()
        currentMediaItem = mediaItemDMList.getOrNull(currentPosition)
        MemoryCache.remove(mediaListKey)
        // Requires currentPosition to index an item of the cached list.
        mVideoFile = File(mediaItemDMList[currentPosition].filePath)
    }

    //文件预览
    override fun onInitListener() {
        binding.apply {
            //标题
            contentBinding.title.apply {
                visibility = View.GONE
                // Keeps the name up to the first dot: "clip.final.mp4" becomes "clip"; a name
                // without a dot is kept whole.
                val n = mVideoFile.name
                val dot = n.indexOf(".")
                text = if (dot >= 0) n.substring(0, dot) else n
            }

            //页面关闭按钮
            contentBinding.backButton.setOnClickListener { goBack() }

            contentBinding.headerImage.setImageResource(R.drawable.ic_more)

            updateNavButtons()

            //播放暂停按钮
            tvPlay.visibility = if (currentMediaItem?.isVideo() == true)
                View.VISIBLE else View.GONE

            initPager()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    override fun onBackPressed() {
        exoPlayer.release()
        super.onBackPressed()
    }
}
