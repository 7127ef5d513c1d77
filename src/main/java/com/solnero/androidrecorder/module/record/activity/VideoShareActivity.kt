/*
 * Turns one recording into an MP4 and offers actions on it: open in an external player, export,
 * system share, WeChat share and a tip. onCreate runs onInitView, which loads the item and picks
 * tempVideoPath, then onInitData, which asks for camera permissions. On grant, prepareVideo either
 * reuses a stored share video or starts VideoMerger. VideoMerger then reports to onMergeComplete,
 * which stores the new path in the database and adds the file to the media library. Each action
 * first checks that the file at tempVideoPath exists. The transcoded flag decides whether
 * onDestroy deletes that file.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import ui.ActivityUtils.isAlive
import app.callavio.VideoMerger
import app.databinding.LayoutSharePanelBinding
import app.launcher.isQqInstalled
import app.launcher.isWeChatInstalled
import app.launcher.launchQq
import app.launcher.launchWeChat
import app.media.transcode.MediaTranscoder
import files.refresh
import app.share.WeChatShareModel
import app.share2.LogExporter
import scene.ShareScene
import app.timeformat.TimeFormatter
import app.util.Logger
import app.window.ScreenWakeUtils
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.getShareVideoFilePath
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setShareVideoFilePath
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventShare
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.view.dialog.ShareLimitInfoDialog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.blankj.utilcode.util.FileUtils
import media.util.formatFileSize
import media.util.toLowerCaseName
import permission.PermissionRequester
import permission.PermissionResultCallback
import storage.AppFolders
import ui.toast.ToastManager
import java.io.File
import javax.inject.Inject

class VideoShareActivity :
    Hilt_VideoShareActivity(),
    VideoMerger.MergeCallback,
    PermissionResultCallback,
    ShareLimitInfoDialog.ShareTypeCallback {

    /**
     * Assigned at the start of onInitView and read by every later step. Callbacks after onCreate
     * can rely on it being set.
     */
    private lateinit var mFileExtItem: FileExtItem

    /**
     * 是否完成转码
     */
    private var transcoded = false

    private lateinit var mBinding: LayoutSharePanelBinding

    @Inject
    lateinit var mWeChatShareModel: WeChatShareModel
    @Inject
    lateinit var mediaTranscoder: MediaTranscoder

    /**
     * Destination passed to the merger and afterwards the path of the finished video. Every action
     * button reads it.
     */
    private var tempVideoPath = ""

    /**
     * Built lazily, only when a WeChat share exceeds the size or duration limit.
     */
    private val shareLimitDialog by lazy {
        ShareLimitInfoDialog(this@VideoShareActivity)
    }

    /**
     * Builds <photo folder>/<default_name>_<input name>.mp4 and, while that exists, tries the name
     * with 0, 1, 2… appended. For input rec.m4a, with _rec.mp4 and _rec0.mp4 taken, the result
     * ends in _rec1.mp4.
     */
    private fun createOutputPath(inputFile: File): String {
        Logger.e(TAG, "getVideoPath ${inputFile.absolutePath}")
        var path = AppFolders.getPhotoFolder() + File.separator +
                   getString(R.string.default_name) +
                   "_" +
                   inputFile.nameWithoutExtension +
                   ".mp4"
        for (i in 0 until Int.MAX_VALUE) {
            val file = File(path)
            if (file.exists()) {
                path = AppFolders.getPhotoFolder() +
                        File.separator +
                        getString(R.string.default_name) +
                        "_" +
                        inputFile.nameWithoutExtension +
                        i +
                        ".mp4"
            } else {
                break // 如果文件不存在，跳出循环
            }
        }
        return path
    }

    private fun bindClickListeners() {
        mBinding.relativeLayout.setOnClickListener { playVideo() }
        mBinding.layoutFive.setOnClickListener { shareToWeChat() }
        mBinding.layoutThree.setOnClickListener { shareVideo() }
        mBinding.layoutFour.setOnClickListener { showHint() }
        mBinding.layoutTwo.setOnClickListener { exportVideo() }
    }

    private fun exportVideo() {
        val existingVideoFile = getExistingVideoFile() ?: return
        // Records the click only after the file check passes, then hands the file to
        // LogExporter.exportToFile with the export_to title.
        trackHdEventButtonClick(
            this,
            titleId = R.string.statistic_create_video_share,
            anameId = R.string.statistic_save,
            nameId = R.string.share_menu_video
        )
        LogExporter.exportToFile(
            this,
            existingVideoFile,
            getString(R.string.export_to)
        )
    }

    private fun playVideo() {
        getExistingVideoFile() ?: return
        openWithExternalApp()
    }

    private fun shareVideo() {
        val existingVideoFile = getExistingVideoFile() ?: return
        trackHdEventButtonClick(
            this,
            titleId = R.string.statistic_create_video_share,
            hdNameId = R.string.statistic_share_to_more
        )
        trackHdEventShare(
            this,
            anameId = R.string.statistic_create_video_share,
            channelId = R.string.statistic_share_to_more,
            share_name = existingVideoFile.name
        )
        // Shares by the path string; it names the same file getExistingVideoFile just confirmed.
        LogExporter.shareFile(this, tempVideoPath)
    }

    private fun showHint() {
        getExistingVideoFile() ?: return
        trackHdEventButtonClick(
            this,
            titleId = R.string.statistic_create_video_share,
            anameId = R.string.statistic_more,
            nameId = R.string.statistic_export
        )
        ToastManager.showNonEmptyMessageAlt(getString(R.string.spscialty_tip))
    }

    private fun shareToWeChat() {
        // The click is recorded before the existence check, so it is counted even when there is no
        // file, unlike in the other actions.
        trackHdEventButtonClick(
            this,
            titleId = R.string.statistic_create_video_share,
            hdNameId = R.string.statistic_wechat
        )
        val existingVideoFile = getExistingVideoFile() ?: return
        // 判断视频的大小（10MB）
        if (FileUtils.getLength(existingVideoFile) > 10485760L) {
            // 10485760 bytes is 10 × 1024 × 1024; a file of exactly that size still passes.
            showShareLimitDialog()
            return
        }
        // 判断视频的时长（5分钟）
        if (mFileExtItem.audioLength > 300000L) {
            // audioLength is in milliseconds, so 300000 is 5 × 60 × 1000; exactly five minutes
            // still passes.
            showShareLimitDialog()
            return
        }
        // The share happens only when the API reports ready, which may come after this screen has
        // closed. The isAlive check skips the share and its tracking in that case.
        mWeChatShareModel.attachCallback(this, object : WeChatShareModel.WXApiCallback {
            override fun onApiReady(iwxapi: IWXAPI) {
                if (isAlive(this@VideoShareActivity)) {
                    WeChatShareModel.shareLocalFile(
                        this@VideoShareActivity,
                        tempVideoPath,
                        existingVideoFile.name,
                        "",
                        "video",
                        ShareScene.WE_CHAT_FRIEND
                    )
                    trackHdEventShare(
                        this@VideoShareActivity,
                        anameId = R.string.statistic_create_video_share,
                        channelId = R.string.statistic_wechat,
                        share_name = existingVideoFile.toLowerCaseName()
                    )
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenWakeUtils.keepScreenOn(window)
        mBinding = LayoutSharePanelBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // onInitView must run before onInitData because it sets mFileExtItem and tempVideoPath.
        // finish() inside onInitView does not end onCreate, so the later calls still run.
        onInitView()
        onInitListener()
        onInitData()
        bindClickListeners()
    }

    override fun onDestroy() {
        // Deletes whatever tempVideoPath names unless onMergeComplete ran in this instance or the
        // reuse branch of prepareVideo found a stored video.
        if (!transcoded) {
            val file = File(tempVideoPath)
            FileUtils.delete(file)
        }
        super.onDestroy()
    }


    /**
     * 使用外部程序打开视频
     */
    private fun openWithExternalApp() {
        Logger.i(TAG, "mTempVideoPath:${tempVideoPath}")
        // The content URI from LogExporter.getUriForFile, together with the read grant, lets the
        // receiving app open the file.
        val externalAppIntent = Intent(Intent.ACTION_VIEW)
        val fileUri = LogExporter.getUriForFile(this, File(tempVideoPath))

        externalAppIntent.apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(fileUri, "video/*")
        }
        startActivity(externalAppIntent)
    }

    /**
     * 准备视频
     * 调用{VideoMerger}进行视频合并
     */
    private fun prepareVideo() {
        // 如果已经存在不需要进行视频合并
        val filePath = mFileExtItem.getShareVideoFilePath()
        if (filePath != null && File(filePath).exists()) {
            // A video saved by an earlier onMergeComplete is reused. Marking it transcoded keeps
            // onDestroy from deleting it.
            transcoded = true
            tempVideoPath = filePath
            mBinding.subtitleText.text = TimeFormatter.formatDurationMillis(mFileExtItem.audioLength)
            val file = File(tempVideoPath)
            val fileSize = file.formatFileSize()
            mBinding.titleText.text = fileSize
        } else {
            Logger.i(TAG, "runMergeVideo 路线2")
            transcoded = false
            val merger = VideoMerger(this@VideoShareActivity, this, mediaTranscoder)
            // Writes to the tempVideoPath chosen in onInitView. The result arrives in
            // onMergeComplete, onMergeFailed or onTaskCancelled.
            merger.startImageMerge(mFileExtItem.filePath.orEmpty(), mFileExtItem.audioLength, tempVideoPath, "1")
        }
    }

    fun onInitView() {
        // 从上一个页面获取到文件的信息
        mFileExtItem = intent.getSerializableExtra("key.data") as FileExtItem
        // Replaces the copy from the intent with the item from queryNewest, then refreshes it, so
        // the share path read below comes from that item.
        mFileExtItem = mFileExtItem.queryNewest()
        mFileExtItem.refresh()
        if (mFileExtItem.filePath.isNullOrEmpty()) {
            ToastManager.showTextResourceAlt(R.string.file_does_not_exist)
            finish()
            return
        }
        var filePath = mFileExtItem.getShareVideoFilePath()
        // A stored path is kept even if its file is gone; prepareVideo then merges into that same
        // path.
        if (filePath.isNullOrEmpty()) {
            filePath = createOutputPath(File(mFileExtItem.filePath.orEmpty()))
        }
        // 临时文件的路径
        tempVideoPath = filePath
    }

    override fun onInitData() {
        super.onInitData()
        // Returning here skips the permission request, so prepareVideo never runs and every action
        // reports that the file does not exist.
        if (mFileExtItem.filePath.isNullOrEmpty() || mFileExtItem.audioLength <= 0) {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.preview_error_fm))
            return
        }
        val requester = PermissionRequester.getInstance()
        // The result comes back through onPermissionChecked, since this activity is passed as the
        // callback.
        requester.requestPermission(this, this, PermissionCheckModel.cameraPermissions)
    }

    override fun onInitListener() {
        // 处理标题
        mBinding.includedBinding.titleText.text = getString(R.string.share_title)
        // When the feature check says disabled, the WeChat and system share buttons are hidden.
        if (ChannelChecks.isFeatureDisabled()) {
            mBinding.layoutFive.visibility = View.GONE
            mBinding.layoutThree.visibility = View.GONE
        }
        mBinding.includedBinding.backButton.setOnClickListener {
            goBack()
        }
    }

    /**
     * 是否获取到权限
     */
    override fun onPermissionChecked(isAccepted: Boolean) {
        // Only a grant starts prepareVideo; a denial closes the screen.
        if (isAccepted) {
            prepareVideo()
        } else {
            ToastManager.showTextResourceAlt(R.string.no_write_permission)
            finish()
        }
    }

    fun goBack() {
        onBackPressed()
    }

    fun showMessage(des: String) {
        ToastManager.showNonEmptyMessageAlt(des)
    }

    override fun onShareTypeSelected(type: EnShareFunctionModelType) {
        // Called from the limit dialog. It only launches the chosen app if it is installed; other
        // types do nothing.
        when (type) {
            EnShareFunctionModelType.WECHAT -> {
                if (isWeChatInstalled()) {
                    launchWeChat()
                } else {
                    ToastManager.showTextResourceAlt(R.string.dh_tiny_ms_store_tip_no_chat)
                }
            }

            EnShareFunctionModelType.QQ -> {
                if (isQqInstalled()) {
                    launchQq()
                } else {
                    ToastManager.showTextResourceAlt(R.string.dh_share_qq_univ_tip_not_installed)
                }
            }

            else -> {
            }
        }
    }


    private fun showShareLimitDialog() {
        // The dialog is always set to the WECHAT type, because only the WeChat share checks
        // limits.
        shareLimitDialog.setCallback(this)
        shareLimitDialog.setType(EnShareFunctionModelType.WECHAT)
        shareLimitDialog.show()
    }

    /**
     * Guard shared by every action: it returns the file only if it exists, and otherwise shows a
     * toast and returns null.
     */
    private fun getExistingVideoFile(): File? {
        val videoFilePath = tempVideoPath
        val file = File(videoFilePath)

        if (file.exists()) {
            return file
        } else {
            ToastManager.showNonEmptyMessageAlt(getString(R.string.dh_collection_is_not_exist))
            return null
        }
    }

    /**
     * Only shows the error. transcoded stays false, so onDestroy deletes whatever is at
     * tempVideoPath.
     */
    override fun onMergeFailed(errorMsg: String) = showMessage(errorMsg)

    override fun onTaskCancelled() {
        finish()
    }

    private fun scanMediaFile() {
        // 将file的路径设置成数组
        val filePaths = arrayOf(tempVideoPath)
        // After the scan finishes, it also broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the
        // scanned URI and the video/mp4 type.
        MediaScannerConnection.scanFile(this, filePaths, null) { path, uri ->
            // 扫描完成后，发送广播通知系统刷新媒体库
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScanIntent.data = uri
            mediaScanIntent.putExtra("mime_type", "video/mp4")
            sendBroadcast(mediaScanIntent)
        }
    }

    companion object {
        private const val TAG = "VideoShareActivity"
    }

    /// VideoMerger.MergeCallback
    /**
     * 视频合并完成之后
     */
    override fun onMergeComplete(outPath: String) {
        // Set first so onDestroy keeps the new file. Storing the path with setShareVideoFilePath
        // and update makes the next visit take the reuse branch of prepareVideo.
        transcoded = true
        tempVideoPath = outPath
        mBinding.subtitleText.text = TimeFormatter.formatDurationMillis(mFileExtItem.audioLength)
        val file = File(tempVideoPath)
        val fileSize = file.formatFileSize()
        mBinding.titleText.text = fileSize
        val newFileItem = mFileExtItem.setShareVideoFilePath(tempVideoPath)
        newFileItem.update()
        // 视频合并完成之后添加到系统相册
        scanMediaFile()
    }
}
