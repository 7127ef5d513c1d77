/*
 * Lists device media in a three-column grid, filtered by an album picked from a dropdown popup,
 * and sends a chosen video to a feature selected by the integer source page passed in the
 * launching intent. The view model's flows drive the screen: the selected folder becomes the
 * title, the filtered media fill the grid, and the album list fills the popup. Tapping a grid row,
 * returning a media item from a preview screen, or recording a new video with the system camera
 * all end in processMediaItem, which validates the file and branches on sourcePage. onCreate must
 * inflate the binding and read sourcePage before listeners and collectors run, because they read
 * both.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.language2.AlbumAdapter
import app.language2.MediaItemAdapter
import cache.MemoryCache
import ui.recyclerview.click.setThrottledClickListener
import ui.recyclerview.click.setThrottledItemClickListener
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.MediaItemDM
import com.solnero.androidrecorder.feature.media.video.ui.VideoSelectViewModel
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.util.AIVideoSummaryModel
import com.solnero.androidrecorder.module.main.util.VideoToAudioModel
import com.solnero.androidrecorder.module.main.util.VideoToTextModel
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.HomeListBinding
import media.AudioFileUtil
import fileutil.FileCheckUtil
import fileutil.FileUtils2
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.callavio.VideoMerger
import app.navigation.GotoActivityUtil
import ui.toast.ToastManager
import app.tracking.trackFileEvent
import app.media.transcode.MediaTranscoder
import java.io.File

/**
 * 视频选择界面。
 *
 * 根据来源页面，将选中的视频用于视频转文字、视频转音频、AI 视频总结等功能。
 */
@AndroidEntryPoint
class MediaVideoSelectActivity : Hilt_MediaVideoSelectActivity(), VideoMerger.MergeCallback {

    /**
     * Merge failures show the merger's description as a toast; no field of this activity changes.
     */
    override fun onMergeFailed(des: String) {
        ToastManager.showNonEmptyMessageAlt(des)
    }

    /**
     * Cancellation needs no cleanup here, so it is a no-op.
     */
    override fun onTaskCancelled() {}

    companion object {
        /**
         * A preview result is handled only when it carries this extra with the value REQUEST_CODE
         * (100); a missing extra reads as 0 and is ignored.
         */
        private const val EXTRA_ACTION_TYPE = "extra_action_type"
        private const val REQUEST_CODE = 100
    }

    @Inject
    lateinit var videoToTextModel: VideoToTextModel

    @Inject
    lateinit var aiVideoSummaryModel: AIVideoSummaryModel

    @Inject
    lateinit var videoToAudioModel: VideoToAudioModel

    @Inject
    lateinit var mediaTranscoder: MediaTranscoder

    /**
     * Assigned in onCreate before any method that touches views; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: HomeListBinding
    private val mediaAdapter = MediaItemAdapter()
    private val viewModel: VideoSelectViewModel by viewModels()
    /**
     * Chooses the branch in processMediaItem and which taps are tracked; it stays 0 when the
     * intent has no "key.source.page" extra.
     */
    private var sourcePage: Int = 0

    private var popupWindow: PopupWindow? = null
    private var isPopupShown = false // 标识弹窗是否已创建
    /**
     * Fallback item for handlePreviewResult when a preview result carries no parcelable item.
     */
    private var selectedItem: MediaItemDM? = null

    /**
     * Must run before any tap is handled, since the click handlers and processMediaItem read
     * sourcePage.
     */
    fun onInitView() {
        intent.getIntExtra("key.source.page", 0).also {
            sourcePage = it
        }
    }

    /**
     * The header acts as back, the title opens the album popup, and the body starts video
     * recording.
     */
    fun bindClickListeners() {
        binding.headerLayout.setOnClickListener {
            onBackPressed()
        }

        binding.centerText.visibility = View.VISIBLE
        binding.centerText.setOnClickListener {
            showPopupWindow()
        }

        binding.bodyLayout.setOnClickListener {
            // Only source page 8 records this tap.
            if (sourcePage == 8) {
                trackHdEventButtonClick(this, R.string.homeListViewPage, R.string.homeListViewAddVideoTitle, R.string.homeListAddAiVideoSummaryVideo)
            }
            // onPickVideoClicked is passed as the callback, together with the storage permission
            // set.
            permissionHelper.requestPermissionsGrantedOnly(
                this,
                { onPickVideoClicked() },
                PermissionCheckModel.storagePermissions
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first because every later setup step reads views from it.
        binding = HomeListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // sourcePage and the grid adapter are set up before listeners and collectors can deliver
        // items.
        onInitView()
        setupRecyclerView()

        bindClickListeners()
        // Loading only starts here; the results arrive through the flows collected in
        // collectFlows.
        viewModel.loadAllMedia()

        // Once loading ends albums holds at least the combined entry, even with no media, so the
        // dialog is hidden then.
        showProgressDialog()
        // first stops collecting after the first non-empty emission, so later album updates never
        // touch the dialog again.
        lifecycleScope.launch { viewModel.albums.first { it.isNotEmpty() }; hideProgressDialog() }
        collectFlows()
    }

    /**
     * 在 STARTED 状态下收集数据流：onStop 时停止收集，onStart 时重新开始。
     */
    private fun collectFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The title text also serves as the current folder name that onPickVideoResult
                // selects again after adding a recording.
                viewModel.selectedFolder.collect { albumName ->
                    LogUtils.i("albumName=$albumName")
                    binding.centerText.text = albumName
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each non-empty list scrolls the grid back to the top; an empty list only clears
                // the adapter.
                viewModel.filteredMedia.collect { mediaList ->
                    mediaAdapter.submitList(mediaList)

                    if (mediaList.isNotEmpty()) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
            }
        }
    }

    private fun showPopupWindow() {
        // The popup is built only on the first tap; later taps reuse the same window and just show
        // it again.
        if (!isPopupShown) {
            // With a null root, the attach flag has no effect and the inflated view is returned
            // unattached.
            val popupView = LayoutInflater.from(this).inflate(R.layout.view_popup_album, null, true)
            // The final true makes the popup focusable, so it takes input focus while shown.
            popupWindow = PopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )
            val popupRecyclerView = popupView.findViewById<RecyclerView>(R.id.rv_album)
            popupRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val adapter = AlbumAdapter()
            popupRecyclerView.adapter = adapter

            // 将ViewModel中的相册数据传递给弹窗的适配器
            lifecycleScope.launch {
                // Launched inside the one-time branch, so a single collector feeds this adapter,
                // paused below STARTED; toList hands the adapter its own copy.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.albums.collect { albumList ->
                        adapter.setData(albumList.toList())
                    }
                }
            }

            // 设置文件夹点击事件监听器
            adapter.setFolderClickListener { name ->
                popupWindow!!.dismiss()
                // The popup is dismissed before the view model switches folders.
                viewModel.selectFolder(name)
            }

            popupWindow!!.isTouchable = true
            popupWindow!!.isOutsideTouchable = false

            isPopupShown = true
        }

        // Shown below binding.container on every call, whether newly built or reused.
        popupWindow?.showAsDropDown(binding.container)
    }

    private fun setupRecyclerView() {
        // Three spans, stacked vertically.
        val layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mediaAdapter

        // A row tap skips the preview and goes straight to processMediaItem; a position with no
        // item is ignored.
        mediaAdapter.setThrottledItemClickListener { _, _, position ->
            mediaAdapter.getItem(position)?.let { processMediaItem(it) }
        }

        // The preview icon opens a full-screen preview instead of processing the item.
        mediaAdapter.setThrottledClickListener(R.id.iv_preview) { _, _, position ->
            val dm = mediaAdapter.getItem(position) ?: return@setThrottledClickListener

            val file = File(dm.filePath)
            if (!file.exists()) {
                ToastManager.showNonEmptyMessageAlt("文件不存在")
                return@setThrottledClickListener
            }

            // Remembered so a preview result without an item still knows which media to process.
            selectedItem = dm

            // The timestamp keeps the cache key distinct across taps; the preview intent receives
            // this key and the tapped position.
            val key = "media_list_key_${System.currentTimeMillis()}"
            try {
                // A snapshot of the adapter's current items is cached, so later list changes do
                // not alter what is stored under the key.
                val currentList = mediaAdapter.items.toList()
                MemoryCache.put(key, currentList)

                val isVideo = dm.isVideo
                // isVideo picks both the preview screen and its launcher; both results end in
                // handlePreviewResult under the same checks.
                val intent = if (isVideo) {
                    VideoPreviewActivity.createIntent(this, key, position)
                } else {
                    PhotoPreviewActivity.createIntent(this, key, position)
                }

                if (isVideo) {
                    videoPreviewLauncher.launch(intent)
                } else {
                    photoPreviewLauncher.launch(intent)
                }
            } catch (e: Exception) {
                // Any failure while caching or launching is only logged; the user sees no message.
                LogUtils.l(e.message)
            }
        }
    }

    /**
     * Launchers are registered as property initializers, so registration happens during
     * construction, before the activity starts, as the Activity Result API requires.
     */
    private val videoCaptureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPickVideoResult(result)
    }
    private val videoPreviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onVideoPreviewResult(it) }
    private val photoPreviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPhotoPreviewResult(it) }

    /**
     * 跳转至系统录制视频界面
     */
    private fun onPickVideoClicked() {
        // The system recorder returns the recording's content Uri, which onPickVideoResult
        // resolves.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        videoCaptureLauncher.launch(intent)
    }

    /**
     * Shared by grid taps, preview results and new recordings; a missing or invalid file stops
     * here with a toast.
     */
    private fun processMediaItem(dm: MediaItemDM) {
        val file = File(dm.filePath)
        if (!file.exists()) {
            ToastManager.showNonEmptyMessageAlt("文件不存在")
            return
        }

        if (FileCheckUtil.isInvalid(file)) {
            ToastManager.showTextResourceAlt(R.string.import_failed_unsupported_or_corrupted)
            return
        }

        // Only pages 3, 4, 8 and 13 act. Any other value, including the default 0, does nothing
        // after the file checks pass.
        when (sourcePage) {
            3 -> {
                trackHdEventButtonClick(this, R.string.homeListViewAddAudioTitle, R.string.homeListViewAddAudioTitle, R.string.homeListAddAudio)
                videoToTextModel.translate(file)
            }

            4 -> {
                trackHdEventButtonClick(this, R.string.homeListViewAddCallaVioTitle, R.string.homeListViewAddCallaVioTitle, R.string.homeListAddAudio)
                videoToAudioModel.translate(file)
            }

            8 -> {
                trackHdEventButtonClick(this, R.string.homeListViewPage, R.string.homeListViewPage, R.string.statistic_ai_video_summary_video)
                // Only this branch also receives the media item itself, not just the file.
                aiVideoSummaryModel.translate(file, dm)
            }

            13 -> {
                // Page 13 (video add subtitles) also rejects an empty file before opening the next screen.
                if (FileCheckUtil.isEmpty(file)) {
                    ToastManager.showTextResourceAlt(R.string.import_failed_unsupported_or_corrupted)
                    return
                }

                // Readability only sets the tracked result; navigation happens in both cases.
                val success = FileUtils2.isReadableVideo(file)
                // For items built in onPickVideoResult the duration comes from getDurationMs, so
                // dividing by 1000 reports seconds.
                trackFileEvent(this, R.string.tGyCorrectView, R.string.tGyWatchTitle, HdIO.Input, file, dm.duration / 1000, if (success) HdTaskResult.Success else HdTaskResult.Fail)

                val path = dm.filePath
                val gotoTime = dm.id
                GotoActivityUtil.gotoVideoSubReviewActivity(this, path, gotoTime)
            }
        }
    }

    private fun onPickVideoResult(result: ActivityResult) {
        // A result without data, such as a cancelled recording, ends here with nothing added.
        val data: Intent = result.data ?: return
        data.data?.let { mediaUri ->
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

            // All columns are queried; getColumnIndexOrThrow then throws IllegalArgumentException
            // if the path, id or bucket column is absent.
            val cursor = contentResolver.query(mediaUri, null, null, null, null)
            cursor?.use { it.apply {
                // Only the first row is read, and an empty cursor adds nothing.
                if (moveToFirst()) {
                    val videoPath = getString(getColumnIndexOrThrow(filePathColumn[0]))
                    val videoId = getLong(getColumnIndexOrThrow(filePathColumn[1]))
                    val videoAlbum = getString(getColumnIndexOrThrow(filePathColumn[2]))
                    val videoFile = File(videoPath)
                    // A file that fails the video check is dropped without any message.
                    if (FileUtils2.isValidVideo(videoFile)) {
                        val options = BitmapFactory.Options()
                        options.inDither = false
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888
                        val duration = AudioFileUtil.getDurationMs(videoFile)

                        // The item's date is the time of import, not the file's own time.
                        val createTime = System.currentTimeMillis()

                        val addItem = MediaItemDM(
                            filePath = videoPath,
                            albumName = videoAlbum,
                            duration = duration,
                            date = createTime,
                            id = videoId,
                            isVideo = true
                        )
                        // The new item is inserted at index 1, then the folder named in the title
                        // is selected again.
                        viewModel.addMediaItem(1, addItem)
                        viewModel.selectFolder(binding.centerText.text.toString())

                        if (sourcePage == 8) {
                            trackHdEventButtonClick(this@MediaVideoSelectActivity, R.string.homeListViewPage, R.string.homeListViewAddVideoTitle, R.string.homeListAddAiVideoSummaryVideoSuccess)
                        }

                        // The recording is then processed as if the user had tapped it.
                        processMediaItem(addItem)
                    }
                }
                close()
            } }
        }
    }

    private fun onVideoPreviewResult(result: ActivityResult) {
        val data = result.data
        val actionType = data?.getIntExtra(EXTRA_ACTION_TYPE, 0)

        // All three conditions must hold; actionType is null when data is null, so that comparison
        // also fails.
        if (result.resultCode == RESULT_OK && data != null && actionType == REQUEST_CODE) {
            handlePreviewResult(data)
        }
    }

    private fun onPhotoPreviewResult(result: ActivityResult) {
        val data = result.data
        val actionType = data?.getIntExtra(EXTRA_ACTION_TYPE, 0)

        if (result.resultCode == RESULT_OK && data != null && actionType == REQUEST_CODE) {
            handlePreviewResult(data)
        }
    }

    private fun handlePreviewResult(data: Intent) {
        // API 33 and later use the typed getParcelableExtra; older versions use the deprecated
        // untyped call. Either result falls back to selectedItem when null.
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra("extra_current_media_item", MediaItemDM::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra("extra_current_media_item")
        } ?: selectedItem

        // When neither the extra nor selectedItem holds an item, nothing happens.
        item?.let { processMediaItem(it) }
    }

    /**
     * Registers the merged file with the media store, opens the dubbing screen with the source
     * name and id fields, then dismisses merge dialogs.
     */
    override fun onMergeComplete(outPath: String) {
        // 通知系统媒体数据库
        MediaScannerConnection.scanFile(this, arrayOf(outPath), null) {
            _, uri -> onScanCompleted(uri)
        }

        val sourceVideoName = sourceName
        val sourceVideoId = sourceID

        GotoActivityUtil.gotoDubbingVideoActivity(
            this,
            outPath,
            sourceVideoName,
            sourceVideoId,
            0,
            javaClass.simpleName
        )

        val merger = VideoMerger(this, this, mediaTranscoder)
        merger.dismissDialogs()
    }

    /**
     * The scanned Uri, which may be null, is sent as a media scanner broadcast with the
     * "video/mp4" MIME type extra.
     */
    private fun onScanCompleted(uri: Uri?) {
        val uris = listOf(uri)
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        uris.forEach {
            intent.data = it
            intent.putExtra("mime_type", "video/mp4")
            sendBroadcast(intent)
        }
    }

    /**
     * Read by onMergeComplete as the source video's name and id for the dubbing screen.
     */
    private var sourceName = ""
    private var sourceID: Long = 0L

}
