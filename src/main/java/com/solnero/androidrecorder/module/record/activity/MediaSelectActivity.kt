/*
 * Lets the user pick a photo or video from device albums, capture one with the system camera, or
 * preview items, then either sends the choice to a dubbing screen or merges an image with an audio
 * track. onCreate reads the launch extras, wires three grids and the click handlers, makes sure a
 * logo image exists, starts media loading in the view model and collects its album,
 * selected-folder and folder-media flows into the adapters. Every selection path (grid tap,
 * preview result, photo capture, video capture) ends in routeMediaResult. That method branches on
 * allMediaMode, hasLogo and isVideo, so hasLogo must be set before it runs. Merge results come
 * back through the MergeCallback methods.
 */
package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.callavio.VideoMerger
import app.contract.StartActivityForResult
import app.databinding.ListLayoutBinding
import app.language2.AlbumAdapter
import app.language2.MediaItemAdapter
import app.media.transcode.MediaTranscoder
import app.navigation.GotoActivityUtil
import app.tracking.trackFileEvent
import cache.MemoryCache
import com.welbevel.utilslib.utils.BitmapUtils
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.MediaItemDM
import com.solnero.androidrecorder.feature.media.ui.MediaPreviewActivity
import com.solnero.androidrecorder.feature.media.ui.MediaSelectViewModel
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.dialog.DialogOkCancelListener
import com.solnero.androidrecorder.module.record.dialog.TakePhotoDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import media.AudioFileUtil
import fileutil.FileCheckUtil
import fileutil.FileUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.AppFolders
import ui.recyclerview.click.setThrottledClickListener
import ui.recyclerview.click.setThrottledItemClickListener
import ui.toast.ToastManager
import java.io.File
import javax.inject.Inject

/**
 * 文件/视频选择页
 */
@AndroidEntryPoint
class MediaSelectActivity : Hilt_MediaSelectActivity(), VideoMerger.MergeCallback {

    /**
     * Hilt injects this during super.onCreate. It is handed to every VideoMerger built in
     * routeMediaResult and onMergeComplete.
     */
    @Inject
    lateinit var mediaTranscoder: MediaTranscoder

    /**
     * Built on the first showAlbumPopup call and reused afterwards; popupShown records that it
     * already exists.
     */
    private var popupWindow: PopupWindow? = null
    private var popupShown = false
    /**
     * Passed to the preview screen as its last launch argument. It is changed both by the tab
     * labels and by the album collector in collectFlows.
     */
    private var videoTab = false
    private lateinit var binding: ListLayoutBinding
    private val takePhotoDialog by lazy { TakePhotoDialog(this) }
    private val mediaViewModel: MediaSelectViewModel by viewModels()

    /**
     * In split mode this holds the photo half of the folder media; allMediaAdapter always receives
     * a list, videoAdapter only in split mode.
     */
    private val otherAdapter = MediaItemAdapter()
    private val videoAdapter by lazy { MediaItemAdapter() }
    private val allMediaAdapter by lazy { MediaItemAdapter() }

    /**
     * The logo entry, assigned asynchronously at the end of the coroutine in onCreate. Once set,
     * it is put at the head of every folder-media emission.
     */
    private var currentMedia: MediaItemDM? = null
    /**
     * Written by createCaptureFile together with captureFile, so it must be called before a
     * photo-capture intent is built.
     */
    private var captureUri: Uri? = null

    /**
     * Read from the launch intent in onInitView; bindClickListeners and the collectors depend on
     * it, so onInitView has to run first.
     */
    private var allMediaMode = false
    private var audioLength: Long = 0L
    private var audioPath = ""

    /**
     * Fallback for handlePreviewResult when the preview result carries no item extra.
     */
    private var lastPreviewItem: MediaItemDM? = null

    /**
     * Acts only on RESULT_OK with action type 100. A missing intent or extra reads as 0, so it is
     * ignored.
     */
    private val previewLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val receivedData = result.data
            val actionType = receivedData?.getIntExtra("extra_action_type", 0) ?: 0

            when (actionType) {
                100 -> receivedData?.also { handlePreviewResult(it) }
            }
        }
    }

    /**
     * Applies the same result rule as previewLauncher.
     */
    private val editLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val receivedData = result.data
            val actionType = receivedData?.getIntExtra("extra_action_type", 0) ?: 0

            when (actionType) {
                100 -> receivedData?.also { handlePreviewResult(it) }
            }
        }
    }

    fun onInitView() {
        allMediaMode = intent.getBooleanExtra("key.data", false)
        audioLength = intent.getLongExtra("key.audio.len", 0L)
        // When the extra is absent, calling toString on the null result gives the text "null", not
        // an empty string.
        audioPath = intent.getStringExtra("key.audio.path").toString()
    }

    fun showMessage(des: String) {
        ToastManager.showNonEmptyMessageAlt(des)
    }

    /**
     * Merge errors are shown to the user as a toast.
     */
    override fun onMergeFailed(errorMsg: String) = showMessage(errorMsg)

    /**
     * Receives photo-capture results. The photo itself is read from captureFile, not from the
     * result intent.
     */
    private val cameraLauncher = registerForActivityResult(StartActivityForResult()) { result -> onCameraResult(result) }
    /**
     * Receives video-capture results. onGalleryPicked reads the recorded video's content URI from
     * the returned intent.
     */
    private val galleryLauncher = registerForActivityResult(StartActivityForResult()) { result -> onGalleryPicked(result) }

    /**
     * A timestamp in the name gives each capture its own file in the photo folder.
     */
    fun createCaptureFile() {
        val file = File(
            AppFolders.getPhotoFolder(),
            "视频配乐" + System.currentTimeMillis() + ".jpg"
        )

        captureFile = file

        captureUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "com.solnero.androidrecorder.fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    private var captureFile: File? = null

    fun bindClickListeners() {
        binding.panelA.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // In split mode a dialog asks for video or photo. In all-media mode it goes straight to
        // photo capture once camera permission is granted.
        binding.panelB.setOnClickListener {
            if (!allMediaMode) {
                takePhotoDialog.show()
            } else {
                permissionHelper.requestPermissionsGrantedOnly(
                    this, {
                        createCaptureFile()

                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                            putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                        }
                        cameraLauncher.launch(intent)
                    }, PermissionCheckModel.cameraPermissions
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        takePhotoDialog.apply {
            // OK starts a video capture, which needs camera and microphone permission. Cancel
            // starts a photo capture, which needs only camera permission.
            setClickListener(object : DialogOkCancelListener {
                override fun onOk() {
                    permissionHelper.requestPermissionsGrantedOnly(
                        this@MediaSelectActivity, {
                            // 视频调用系统相机
                            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            // No output URI is supplied here, so the camera app decides where the
                            // video is stored and returns its URI.
                            galleryLauncher.launch(intent)
                        }, PermissionCheckModel.cameraAndMicPermissions
                    )
                }

                override fun onCancel() {
                    permissionHelper.requestPermissionsGrantedOnly(
                        this@MediaSelectActivity, {
                            // 照片调用系统相机
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            createCaptureFile()
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)

                            cameraLauncher.launch(intent)
                        }, PermissionCheckModel.cameraPermissions
                    )
                }
            })
        }

        // Each tab handler shows one list, hides the other two and highlights its own label. This
        // one shows listA, the combined grid, and is the only handler that sets videoTab to true.
        binding.labelC.setOnClickListener {
            videoTab = true
            binding.listA.visibility = View.VISIBLE
            binding.listC.visibility = View.GONE
            binding.listB.visibility = View.GONE

            binding.labelC.setTextColor(Color.parseColor("#1675FE"))
            binding.labelC.setBackgroundResource(R.drawable.common_rounded_blue_bg)

            binding.labelE.setTextColor(Color.parseColor("#6C6F7D"))
            binding.labelE.setBackgroundResource(R.drawable.common_rounded_gray_bg)
            binding.labelD.setTextColor(Color.parseColor("#6C6F7D"))
            binding.labelD.setBackgroundResource(R.drawable.common_rounded_gray_bg)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Shows listC, the video grid.
        binding.labelE.setOnClickListener {
            videoTab = false
            binding.listC.visibility = View.VISIBLE
            binding.listA.visibility = View.GONE
            binding.listB.visibility = View.GONE

            binding.labelE.setTextColor(Color.parseColor("#1675FE"))
            binding.labelE.setBackgroundResource(R.drawable.common_rounded_blue_bg)

            binding.labelC.setTextColor(Color.parseColor("#6C6F7D"))
            binding.labelC.setBackgroundResource(R.drawable.common_rounded_gray_bg)
            binding.labelD.setTextColor(Color.parseColor("#6C6F7D"))
            binding.labelD.setBackgroundResource(R.drawable.common_rounded_gray_bg)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Shows listB, the photo grid.
        binding.labelD.setOnClickListener {
            videoTab = false
            binding.listB.visibility = View.VISIBLE
            binding.listC.visibility = View.GONE
            binding.listA.visibility = View.GONE

            binding.labelD.setTextColor(Color.parseColor("#1675FE"))
            binding.labelD.setBackgroundResource(R.drawable.common_rounded_blue_bg)

            binding.labelC.setTextColor(Color.parseColor("#6C6F7D"))
            binding.labelC.setBackgroundResource(R.drawable.common_rounded_gray_bg)
            binding.labelE.setTextColor(Color.parseColor("#6C6F7D"))
            binding.labelE.setBackgroundResource(R.drawable.common_rounded_gray_bg)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // All-media mode hides the tab row (layoutA). Split mode shows it and adds the album
        // picker on labelB.
        if (allMediaMode) {
            binding.labelA.visibility = View.VISIBLE
            binding.layoutA.visibility = View.GONE
        } else {
            binding.layoutA.visibility = View.VISIBLE
            binding.labelB.visibility = View.VISIBLE
            binding.labelB.setOnClickListener {
                showAlbumPopup()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    private fun setupRecyclerViews() {
        setupAllMediaRecyclerView()
        setupVideoRecyclerView()
        setupPhotoRecyclerView()
    }

    private fun setupAllMediaRecyclerView() {
        // Three-column vertical staggered grid. The other two lists use the same layout.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.listA.layoutManager = layoutManager
        binding.listA.adapter = allMediaAdapter

        // A row tap selects the item. A tap on the preview icon opens the preview screen with a
        // copy of the adapter's current list.
        allMediaAdapter.setThrottledItemClickListener { _, _, position ->
            allMediaAdapter.getItem(position)?.let { processSelectedMedia(it) }
        }

        allMediaAdapter.setThrottledClickListener(R.id.iv_preview) { _, _, position ->
            openMediaPreview(allMediaAdapter.items.toMutableList(), position)
        }
    }

    private fun setupVideoRecyclerView() {
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.listC.layoutManager = layoutManager
        binding.listC.adapter = videoAdapter

        videoAdapter.setThrottledItemClickListener { _, _, position ->
            videoAdapter.getItem(position)?.let { processSelectedMedia(it) }
        }

        videoAdapter.setThrottledClickListener(R.id.iv_preview) { _, _, position ->
            openMediaPreview(videoAdapter.items.toMutableList(), position)
        }
    }

    private fun setupPhotoRecyclerView() {
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.listB.layoutManager = layoutManager
        binding.listB.adapter = otherAdapter

        // Repeats processSelectedMedia's existence check, tracking and routing, but without the
        // FileCheckUtil.isInvalid check.
        otherAdapter.setThrottledItemClickListener { _, _, position ->
            otherAdapter.getItem(position)?.let { item ->
                if (File(item.filePath).exists()) {
                    trackFileEvent(
                        this@MediaSelectActivity,
                        R.string.sensor_page_media_select,
                        R.string.sensor_event_select_video_or_image,
                        HdIO.Input,
                        File(item.filePath),
                        duration = AudioFileUtil.getDuration(File(item.filePath)),
                        hdResult = HdTaskResult.Success
                    )
                    // True only when the chosen path equals the logo file that onCreate makes sure
                    // exists.
                    hasLogo = item.filePath == File(AppFolders.getFilesImageFolder(), "logo_视频配乐.png").path
                    routeMediaResult(item.id,item.filePath, allMediaMode, audioLength, audioPath, item.isVideo)
                } else {
                    showMessage("文件不存在")
                }
            }
        }

        otherAdapter.setThrottledClickListener(R.id.iv_preview) { _, _, position ->
            openMediaPreview(otherAdapter.items.toMutableList(), position)
        }
    }

    /**
     * The popup, its adapter and an album collector are created only once. The collector then
     * keeps refreshing the adapter whenever the activity is at least STARTED, and later calls just
     * show the popup again.
     */
    private fun showAlbumPopup() {
        if (!popupShown) {
            val popupView = LayoutInflater.from(this).inflate(R.layout.view_popup_album, null, true)
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val recyclerPopup = popupView.findViewById<RecyclerView>(R.id.rv_album)
            val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val adapter = AlbumAdapter()

            recyclerPopup.layoutManager = layoutManager
            recyclerPopup.adapter = adapter
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    mediaViewModel.albums.collect { albums -> adapter.setData(albums.toMutableList()) }
                }
            }

            // Choosing a folder dismisses the popup and selects it in the view model, which drives
            // the selectedFolder and folderMedia flows.
            adapter.setFolderClickListener { folderName ->
                popupWindow?.dismiss()
                mediaViewModel.selectFolder(folderName)
            }

            popupWindow?.isTouchable = true
            popupWindow?.isOutsideTouchable = false
            popupShown = true
        }
        // Drops the popup below panelC each time it is shown.
        popupWindow?.showAsDropDown(binding.panelC)
    }

    /**
     * Starts three collectors. Each one restarts whenever the activity returns to STARTED.
     */
    private fun collectFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mediaViewModel.selectedFolder.collect { albumName ->
                    LogUtils.i("albumName=$albumName")
                    // onCameraResult and onGalleryPicked read this label back to reselect the
                    // current folder.
                    binding.labelB.text = albumName
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mediaViewModel.albums.collect { albums ->
                    LogUtils.i("albumList.size=${albums.size}")
                    // Once loading ends albums holds at least the combined entry, even with no
                    // media, so the progress dialog is hidden then.
                    if (albums.isNotEmpty()) hideProgressDialog()
                    // The progress dialog shown in onCreate is hidden here. In split mode,
                    // videoTab becomes true only when the first album is the combined "全部素材"
                    // entry.
                    if (!allMediaMode && albums.isNotEmpty()) {
                        videoTab = albums[0].folderName == "全部素材"
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mediaViewModel.folderMedia
                    .collect { items ->
                        val mediaList = items.toMutableList()
                        // The logo's date is set to now, so after the descending sort it comes
                        // first unless an item has a later date.
                        currentMedia?.also { media ->
                            media.date = System.currentTimeMillis()
                            mediaList.add(0, media)
                        }
                        // Lists of zero or one item are already in order, so sorting is skipped.
                        if (mediaList.size > 1) {
                            mediaList.sortByDescending { it.date }
                        }
                        if (allMediaMode) {
                            // Videos are filtered out here, so in this mode the grid shows images
                            // only, the logo included.
                            val mixedList = mediaList.filterNot { it.isVideo }
                            allMediaAdapter.submitList(mixedList)
                            if (items.isNotEmpty()) { binding.listA.scrollToPosition(0) }
                        } else {
                            // Worked example: 2 videos, 3 photos and the logo give 6 items in
                            // allMediaAdapter, 2 in videoAdapter and 4 in otherAdapter. With no
                            // videos the tab row is hidden and the return skips both submissions,
                            // so those two adapters keep their earlier lists.
                            val (videos, photos) = mediaList.partition { it.isVideo }
                            allMediaAdapter.submitList(mediaList.toList())
                            if (mediaList.isNotEmpty()) { binding.listA.scrollToPosition(0) }
                            if (videos.isEmpty()) {
                                binding.layoutA.visibility = View.GONE
                                return@collect
                            }
                            binding.layoutA.visibility = View.VISIBLE
                            videoAdapter.submitList(videos.toList())
                            if (videos.isNotEmpty()) { binding.listC.scrollToPosition(0) }
                            otherAdapter.submitList(photos.toList())
                            if (photos.isNotEmpty()) { binding.listB.scrollToPosition(0) }
                        }
                    }
            }
        }
    }

    private var hasLogo = false

    /**
     * This is the shared path for grid taps and preview results. The item must exist and pass the
     * validity check before it is tracked and routed.
     */
    private fun processSelectedMedia(item: MediaItemDM) {
        val file = File(item.filePath)
        if (!file.exists()) {
            showMessage("文件不存在")
            return
        }

        if (FileCheckUtil.isInvalid(file)) {
            ToastManager.showTextResourceAlt(R.string.main_invalid_vidoe)
            return
        }
        trackFileEvent(
            this,
            R.string.sensor_page_media_select,
            R.string.sensor_event_select_video_or_image,
            HdIO.Input,
            File(item.filePath), duration = AudioFileUtil.getDuration(File(item.filePath)),
            hdResult = HdTaskResult.Success
        )
        // Must be set before routeMediaResult, which reads it to choose the merge or the screen.
        hasLogo = item.filePath == File(AppFolders.getFilesImageFolder(), "logo_视频配乐.png").path
        routeMediaResult(item.id,item.filePath, allMediaMode, audioLength, audioPath, item.isVideo)
    }

    /**
     * The list travels through MemoryCache under a key stamped with the current time, not inside
     * the intent, and only the key and start index go to the preview screen.
     */
    private fun openMediaPreview(mediaList: List<MediaItemDM>, startIndex: Int) {
        // Runs outside the try block, so an out-of-range startIndex throws here instead of being
        // logged.
        val selectedItem = mediaList[startIndex]
        if (!File(selectedItem.filePath).exists()) {
            showMessage("文件不存在")
            return
        }

        lastPreviewItem = selectedItem
        val listKey = "media_list_key_${System.currentTimeMillis()}"

        try {
            MemoryCache.put(listKey, mediaList)
            val intent = MediaPreviewActivity.Launcher.createIntent(
                context = this,
                mediaListKey = listKey,
                position = startIndex,
                videoTab
            )
            previewLauncher.launch(intent)
        } catch (e: Exception) {
            LogUtils.logError(e.message)
        }
    }

    private fun handlePreviewResult(data: Intent) {
        // Android 13 and later use the typed getParcelableExtra overload. Both branches fall back
        // to lastPreviewItem when the extra is missing.
        val selectedItem: MediaItemDM? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra("extra_current_media_item", MediaItemDM::class.java) ?: lastPreviewItem
        } else {
            @Suppress("DEPRECATION") data.getParcelableExtra("extra_current_media_item") ?: lastPreviewItem
        }
        selectedItem?.also { processSelectedMedia(it) }
    }

    /**
     * For an audio file song.mp3, the first candidate is <photo folder>/<dubbing>_song.mp4. If
     * that exists, the loop tries song0.mp4, song1.mp4 and so on until it finds a free name.
     */
    private fun buildOutputPath(file: File): String {
        var outputPath = AppFolders.getPhotoFolder() + File.separator + getString(R.string.main_dubbing) + "_" + file.nameWithoutExtension + ".mp4"
        var count = 0
        while (count < Int.MAX_VALUE && File(outputPath).exists()) {
            outputPath = AppFolders.getPhotoFolder() + File.separator + getString(R.string.main_dubbing) + "_" + file.nameWithoutExtension + count + ".mp4"
            count++
        }
        return outputPath
    }

    private var sourcePath = ""
    private var audioDuration: Long = 0

    /**
     * Stores sourcePath and audioDuration for onMergeComplete. In all-media mode isVideo is
     * ignored: the logo gets startImageMerge with the audio alone, and any other image is rendered
     * with the audio by renderImageVideo, with the output named after the audio file. In split
     * mode, a video opens the dubbing screen with its id and an image opens the image-dubbing
     * screen with hasLogo.
     */
    private fun routeMediaResult(id: Long, filePath: String, allMediaMode: Boolean, audioLength: Long, audioPath: String, isVideo: Boolean) {
        sourcePath = filePath
        audioDuration = audioLength
        if (allMediaMode) {
            if (hasLogo) {
                VideoMerger(this, this@MediaSelectActivity, mediaTranscoder).startImageMerge(audioPath, audioLength, buildOutputPath(File(audioPath)), "1")
            } else {
                VideoMerger(this, this@MediaSelectActivity, mediaTranscoder).renderImageVideo(audioPath, filePath, audioLength, buildOutputPath(File(audioPath)), "1")
            }
        } else {
            if (isVideo) {
                GotoActivityUtil.gotoDubbingActivity(this@MediaSelectActivity, filePath, id)
            } else {
                GotoActivityUtil.gotoImageDubbingActivity(this@MediaSelectActivity, filePath, hasLogo)
            }
        }
    }

    // 拍照返回：把照片加入列表并进入配乐流程
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // Without a prepared capture file there is nothing to add, so the result is dropped.
        val path = captureFile?.path ?: return
        val folderName = File(path).parentFile?.name ?: ""
        // The argument order matches onGalleryPicked's item: path, folder, duration, date, id,
        // isVideo. Here the duration is the launch audio length, the id is 0 and the item is
        // marked as a photo.
        val item = MediaItemDM(path, folderName, audioLength, System.currentTimeMillis(), 0L, false)
        mediaViewModel.addMediaItem(1, item)
        // Reselecting the folder makes the view model emit again, so the new item appears in the
        // grids.
        if (allMediaMode) {
            mediaViewModel.selectFolder("全部素材")
        } else {
            mediaViewModel.selectFolder(binding.labelB.text.toString())
        }
        // A freshly captured photo is never the logo, so any earlier value is cleared.
        hasLogo = false
        routeMediaResult(0L, path, allMediaMode, audioLength, audioPath, false)
    }

    // 录像返回：从媒体库查询录好的视频并进入配音流程
    private fun onGalleryPicked(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // Without a returned URI the recording cannot be located, so nothing happens.
        val uri = result.data?.data ?: return
        val projection = mediaViewModel.getFolderNames(true)
        val (selection, selectionArgs) = mediaViewModel.getFolderNamesPair(true)
        // The view model supplies the projection and selection. Rows are sorted newest first and
        // only the first row is used.
        contentResolver.query(uri, projection, selection, selectionArgs, "date_added DESC")?.use { cursor ->
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the projection lacks one of these columns.
                val videoPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                val displayName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"))
                val duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
                // Videos that fail the check are neither added nor routed, and the user sees no
                // message.
                if (FileUtils2.isValidVideo(File(videoPath))) {
                    val options = BitmapFactory.Options()
                    options.inDither = false
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    val item = MediaItemDM(videoPath, displayName, duration, System.currentTimeMillis(), id, true)
                    mediaViewModel.addMediaItem(1, item)
                    if (allMediaMode) {
                        mediaViewModel.selectFolder("全部素材")
                    } else {
                        mediaViewModel.selectFolder(binding.labelB.text.toString())
                    }
                    // The audio path is empty and the duration is measured from the file. In split
                    // mode this opens the dubbing screen with the media-store id.
                    routeMediaResult(id, videoPath, allMediaMode, AudioFileUtil.getDuration(File(videoPath)), "", true)
                }
            }
        }
    }

    /**
     * Called from the scanFile callback. It broadcasts a scan request for the returned URI with a
     * fixed video/mp4 type.
     */
    private fun notifyMediaScanned(path: String?, uri: Uri?) {
        val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        intent.data = uri
        intent.putExtra("mime_type", "video/mp4")
        sendBroadcast(intent)
    }

    override fun onTaskCancelled() {}

    /**
     * The binding must exist before setup, and onInitView must run before bindClickListeners,
     * which reads allMediaMode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onInitView()
        setupRecyclerViews()
        bindClickListeners()

        // The logo is written on the IO dispatcher only if it is missing. currentMedia is assigned
        // after the coroutine resumes, so folder emissions that arrive earlier have no logo entry.
        lifecycleScope.launch {
            val logoFile = File(AppFolders.getFilesImageFolder(), "logo_视频配乐.png")
            withContext(Dispatchers.IO) {
                if (!logoFile.exists()) {
                    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.logo_backup)
                    BitmapUtils.saveBitmap(bitmap, logoFile, Bitmap.CompressFormat.PNG)
                }
            }
            currentMedia = MediaItemDM(logoFile.path, "", 0L, System.currentTimeMillis(), 0L, false)
        }

        // Loading starts before the progress dialog and the collectors. The albums collector hides
        // the dialog once a non-empty album list arrives.
        mediaViewModel.loadAllCombinedMedia()
        showProgressDialog()
        collectFlows()
    }

    /**
     * The output is scanned into the media store and the user goes to the dubbing-video screen
     * with the source and duration stored by routeMediaResult. Dialogs are closed through a newly
     * built VideoMerger.
     */
    override fun onMergeComplete(outPath: String) {
        MediaScannerConnection.scanFile(this, arrayOf(outPath), null) { path, uri -> notifyMediaScanned(path, uri) }
        if (allMediaMode) {
            ToastManager.showTextResource(R.string.main_has_added_new_video)
        }
        GotoActivityUtil.gotoDubbingVideoActivity(this@MediaSelectActivity, outPath, sourcePath, audioDuration, 0L, MediaSelectActivity::class.java.simpleName)
        VideoMerger(this@MediaSelectActivity, this@MediaSelectActivity, mediaTranscoder).dismissDialogs()
    }
}
