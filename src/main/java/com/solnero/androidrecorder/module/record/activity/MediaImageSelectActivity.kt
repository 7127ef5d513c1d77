/*
 * Lets the user pick an image from the device's media, grouped by folder, or take a new photo,
 * then passes the chosen file on to an image crop screen. onCreate reads the source page, sets up
 * the grid and click handlers, starts loading media and collects the view model's title and
 * filtered list. Grid taps, preview results and camera results all end in handleSelectedMedia,
 * which checks the file and routes it by sourcePage. photoFile and photoUri are set by
 * createPhotoFile just before the camera starts and are read back when it returns. currentItem
 * remembers the last previewed item as a fallback for preview results.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.content.FileProvider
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
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.data.MediaItemDM
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.feature.media.image.ui.ImageSelectViewModel
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import app.contract.StartActivityForResult
import databinding.ActivityMediaImageSelectBinding
import fileutils.FileTypeUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.navigation.GotoActivityUtil
import storage.AppFolders
import ui.toast.ToastManager
import java.io.File

class MediaImageSelectActivity : Hilt_MediaImageSelectActivity() {

    private val viewModel: ImageSelectViewModel by viewModels()
    private lateinit var binding: ActivityMediaImageSelectBinding

    /**
     * Read from the intent in onInitView. Only 1 and 2 lead to navigation in handleSelectedMedia;
     * any other value, including the default 0, stops after the file checks.
     */
    private var sourcePage = 0
    private var fileNamePrefix = ""
    private var photoFile: File? = null
    private var photoUri: Uri? = null

    private val mediaAdapter = MediaItemAdapter()
    private var folderPopup: PopupWindow? = null
    private var popupShown = false
    /**
     * Set when a preview opens; handleResultIntent uses it when the returned intent carries no
     * media item.
     */
    private var currentItem: MediaItemDM? = null

    /**
     * Runs only when capture returns an OK result. It does nothing when no photo file was
     * prepared.
     */
    private val captureLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        val file = photoFile ?: return@registerForActivityResult
        val path = file.path
        // The photo's parent directory name
        val parentPath = path.substring(0, path.lastIndexOf(File.separator))
        val folderName = parentPath.substring(
            parentPath.lastIndexOf(File.separator) + 1,
        )
        val item = MediaItemDM(
            path,
            folderName,
            0L,
            System.currentTimeMillis(),
            0L,
            false
        )
        // The existence check decides whether the item is saved and passed on for selection.
        val itemFile = File(item.filePath)
        if (!itemFile.exists()) {
            return@registerForActivityResult
        }
        // The view model gets the new item first, then it goes through the same checks and routing
        // as a tapped grid item.
        viewModel.addMediaItem(1, item)
        handleSelectedMedia(item)
    }

    /**
     * A result is acted on only when it is OK, has data and its extra_action_type equals 100; any
     * other result is ignored. videoPreviewLauncher below follows the same contract.
     */
    private val photoPreviewLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            if (data != null) {
                val action = data.getIntExtra("extra_action_type", 0)
                if (action == 100) {
                    handleResultIntent(data)
                }
            }
        }
    }

    private val videoPreviewLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            if (data != null) {
                val action = data.getIntExtra("extra_action_type", 0)
                if (action == 100) {
                    handleResultIntent(data)
                }
            }
        }
    }

    private fun collectFlows() {
        // Each collector starts when the activity reaches STARTED and is cancelled below it, so
        // views are updated only while visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.folderName.collect {
                    binding.tvTitle.text = it
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.filteredMedia.collect {
                    mediaAdapter.submitList(it)
                    // Jumps back to the top whenever a non-empty list arrives, such as after
                    // switching folders.
                    if (it.isNotEmpty()) {
                        binding.rvMedia.scrollToPosition(0)
                    }
                }
            }
        }
    }

    private fun createPhotoFile() {
        // Builds only the path and URI; nothing is written here. For prefix "img_" the name is
        // "img_" plus the current milliseconds plus ".jpg".
        val targetFolder = File(AppFolders.getImageFolder())
        val fileName = fileNamePrefix + System.currentTimeMillis() + ".jpg"
        photoFile = File(targetFolder, fileName)
        photoUri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(
                this,
                "com.solnero.androidrecorder.fileProvider", photoFile!!
            )
        } else {
            Uri.fromFile(photoFile!!)
        }
    }

    /**
     * Rejects missing files and GIFs with a toast. For pages 1 and 2 it records a click event,
     * registers the image as an ImageSelectUseCase and opens the crop screen with the request code
     * for that page.
     */
    private fun handleSelectedMedia(item: MediaItemDM) {
        val filePath = item.filePath
        val file = File(filePath)
        if (!file.exists()) {
            ToastManager.showNonEmptyMessageAlt("文件不存在")
            return
        }
        if (FileTypeUtils.isGifImage(file)) {
            ToastManager.showTextResourceAlt(R.string.str_note_gif_format)
            return
        }
        when (sourcePage) {
            1 -> {
                trackHdEventButtonClick(this, R.string.translate_title_image_to_audio, R.string.translate_title_image_to_audio, R.string.statistic_image_select_page)
                val selectedImageDM = AlbumImageItem(file.name, file.absolutePath)
                repository.registerUseCase(ImageSelectUseCase(selectedImageDM))
                GotoActivityUtil.gotoImageCropActivity(this, 10115)
            }

            2 -> {
                trackHdEventButtonClick(this, R.string.translate_title_image_to_text, R.string.translate_title_image_to_text, R.string.statistic_image_select_page)
                val selectedImageDM = AlbumImageItem(file.name, file.absolutePath)
                repository.registerUseCase(ImageSelectUseCase(selectedImageDM))
                GotoActivityUtil.gotoImageCropActivity(this, 10114)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun handleResultIntent(data: Intent) {
        // API 33 has the typed getParcelableExtra; older versions use the deprecated form, hence
        // the suppression. If neither the extra nor currentItem is present, nothing happens.
        val item: MediaItemDM? = if (Build.VERSION.SDK_INT >= 33) {
            data.getParcelableExtra("extra_current_media_item", MediaItemDM::class.java)
                ?: currentItem
        } else {
            data.getParcelableExtra("extra_current_media_item") ?: currentItem
        }
        item?.let { handleSelectedMedia(it) }
    }

    private fun setupRecyclerView() {
        mediaAdapter.animationEnable = false
        // Three columns, scrolling vertically.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.rvMedia.layoutManager = layoutManager
        binding.rvMedia.adapter = mediaAdapter
        // getItem can return null, so a stale position is ignored.
        mediaAdapter.setThrottledItemClickListener { _, _, position ->
            val item = mediaAdapter.getItem(position)
            if (item != null) {
                handleSelectedMedia(item)
            }
        }
        mediaAdapter.setThrottledClickListener(R.id.iv_preview) { _, _, position ->
            val item = mediaAdapter.getItem(position) ?: return@setThrottledClickListener
            val localFile = File(item.filePath)
            if (!localFile.exists()) {
                ToastManager.showNonEmptyMessageAlt("文件不存在")
                return@setThrottledClickListener
            }
            currentItem = item
            // Adding the time makes a new key for each preview. The preview gets a snapshot of the
            // whole list through MemoryCache, plus the tapped position.
            val cacheKey = "media_list_key_${System.currentTimeMillis()}"
            try {
                MemoryCache.put(cacheKey, mediaAdapter.items.toList())
                if (item.isVideo) {
                    videoPreviewLauncher.launch(
                        VideoPreviewActivity.createIntent(this, cacheKey, position)
                    )
                } else {
                    photoPreviewLauncher.launch(
                        PhotoPreviewActivity.createIntent(this, cacheKey, position)
                    )
                }
            } catch (e: Exception) {
                LogUtils.error(e.message)
            }
        }
    }

    /**
     * The photo path is created only once the camera permission is granted. createPhotoFile must
     * run before putExtra because it sets photoUri.
     */
    private val captureAction = View.OnClickListener { _ ->
        permissionHelper.requestPermissionsGrantedOnly(
            this,
            {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                createPhotoFile()
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                captureLauncher.launch(cameraIntent)
            },
            PermissionCheckModel.cameraPermissions
        )
    }

    private fun showPopupWindow() {
        // The popup, its adapter and its album collector are built only on the first call; later
        // calls just show it again.
        if (!popupShown) {
            val view = LayoutInflater.from(this).inflate(R.layout.view_popup_album, null, true)
            // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height; the last argument
            // makes the popup focusable.
            folderPopup = PopupWindow(view, -1, -2, true)
            val recyclerView = view.findViewById<RecyclerView>(R.id.rv_album)
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val albumAdapter = AlbumAdapter()
            recyclerView.adapter = albumAdapter
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.albums.collect {
                        albumAdapter.setData(it.toList())
                    }
                }
            }

            // Dismisses first, then selects the folder. The folderName flow updates the title and
            // filteredMedia refreshes the grid.
            albumAdapter.setFolderClickListener { folderName ->
                folderPopup!!.dismiss()
                viewModel.selectFolder(folderName)
            }

            folderPopup!!.isTouchable = true
            folderPopup!!.isOutsideTouchable = false
            popupShown = true
        }
        folderPopup?.showAsDropDown(binding.layoutTitleBar)
    }

    /**
     * 从意图中解析源页面类型
     */
    fun onInitView() {
        // A missing extra gives 0, which leads to the "img_" file name prefix.
        sourcePage = intent.getIntExtra("key.source.page", 0)
        // 1: image to audio, 2: image to text
        fileNamePrefix = when (sourcePage) {
            1 -> getString(R.string.image_to_audio)
            2 -> getString(R.string.image_to_text)
            else -> "img_"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaImageSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // sourcePage and the prefix must be set before any click can reach handleSelectedMedia or
        // createPhotoFile.
        onInitView()
        setupRecyclerView()
        bindClickListeners()

        // Shown before loading starts. Once loading ends albums holds at least the combined entry,
        // even with no media, so the dialog is hidden then.
        showProgressDialog()
        // first suspends until a non-empty album list arrives, then the dialog is hidden and this
        // coroutine ends.
        lifecycleScope.launch { viewModel.albums.first { it.isNotEmpty() }; hideProgressDialog() }

        // Loading starts before the collectors are attached. They run under repeatOnLifecycle, so
        // they start once the activity reaches STARTED and still receive the loaded data.
        viewModel.loadAllMedia()
        collectFlows()
    }

    /**
     * 统一绑定点击事件
     */
    fun bindClickListeners() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // The title is the trigger for the folder popup, so it is made visible and clickable here.
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.setOnClickListener {
            showPopupWindow()
        }

        binding.ivCamera.setOnClickListener(captureAction)
    }

    companion object
}
