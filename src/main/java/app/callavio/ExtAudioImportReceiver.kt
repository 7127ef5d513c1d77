/*
 * Turns a share or view Intent into an imported file path and file type, published through
 * importResultLiveData. receiveShareIntent screens the Intent and asks for storage permissions,
 * and the permission callback runs handleImport. handleImport resolves the Intent to a file and
 * posts an ExtAudioImportReceiverUseCase with a result code. Callers must observe the LiveData,
 * since receiveShareIntent returns before any result exists.
 */
package app.callavio

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.data.usecase.importAudio.EnImportFileType
import com.solnero.androidrecorder.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.solnero.androidrecorder.data.usecase.importAudio.ExtAudioImportReceiverUseCase
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import app.util.Logger
import media.util.FileUtils2
import filemetrics.FileMetricsExtractor
import files.FileUtil
import app.media.VideoFileUtil
import kotlinx.coroutines.launch
import media.util.parseUriFile
import permission.PermissionRequester
import java.io.File

class ExtAudioImportReceiver {
    val importResultLiveData =
        MutableLiveData<ExtAudioImportReceiverUseCase>()

    companion object {
        private const val TAG = "ExtAudioImportReceiver"
    }

    private fun handleImport(
        context: FragmentActivity,
        type: String,
        data: Intent,
        granted: Boolean
    ) {
        // lifecycleScope runs on the main thread, which assigning LiveData.value requires, and the
        // work is cancelled if the activity is destroyed first.
        context.lifecycleScope.launch {
            var enImportFileType: EnImportFileType = EnImportFileType.Unknown
            // Only the MIME prefix counts here: "audio/mpeg" gives Audio, while "application/pdf"
            // stays Unknown and is left to resolveFileType.
            if (type.startsWith("audio/")) { // 处理音频文件
                enImportFileType = EnImportFileType.Audio
            } else if (type.startsWith("video/")) { // 处理视频文件
                enImportFileType = EnImportFileType.Video
            } else if (type.startsWith("image/")) {
                enImportFileType = EnImportFileType.Image
            }
            Logger.e(TAG, "receiveShareIntent fileType:$enImportFileType")
            // A denied permission is still reported with the MIME-derived type, and with an empty
            // path.
            if (!granted) {
                importResultLiveData.value = ExtAudioImportReceiverUseCase(
                    "",
                    enImportFileType,
                    ExtAudioImportReceiverCode.PERMISSION_NOT_GRANTED,
                    false
                )
                return@launch
            }
            try {
                val file = parseUriFile(context, data)
                if (file != null) {
                    val actualPath = file.absolutePath
                    val fileType = resolveFileType(enImportFileType, file.absolutePath)
                    importResultLiveData.value = ExtAudioImportReceiverUseCase(
                        actualPath,
                        fileType,
                        ExtAudioImportReceiverCode.SUCCESS,
                        false
                    )
                } else {
                    importResultLiveData.value =
                        ExtAudioImportReceiverUseCase(
                            "",
                            enImportFileType,
                            ExtAudioImportReceiverCode.PARSE_URL_FAIL,
                            false
                        )
                }
            } catch (e: SecurityException) {
                // Only SecurityException is mapped to a result code; other exceptions are not
                // caught in this block.
                importResultLiveData.value = ExtAudioImportReceiverUseCase(
                    "",
                    enImportFileType,
                    ExtAudioImportReceiverCode.SECURITY_FAIL,
                    false
                )
            }
        }
    }

    /**
     * Probes the file only when the MIME prefix gave Unknown, testing audio, document, video and
     * then image, so the first match wins and a file none of them claims stays Unknown. A type
     * already known from the MIME prefix is returned as is, without checking the file.
     */
    private fun resolveFileType(fileType: EnImportFileType, actualPath: String): EnImportFileType {
        var enImportFileType: EnImportFileType = EnImportFileType.Unknown
        if (fileType == EnImportFileType.Unknown) {
            val file = File(actualPath)
            if (FileUtils2.isAudioFile(file)) {
                enImportFileType = EnImportFileType.Audio
            } else if (FileUtil.isDocumentFile(file)) {
                enImportFileType = EnImportFileType.Document
            } else if (VideoFileUtil.isVideo(file)) {
                enImportFileType = EnImportFileType.Video
            } else if (FileMetricsExtractor.isImageFile(file)) {
                enImportFileType = EnImportFileType.Image
            }
            return enImportFileType
        }
        return fileType
    }

    /**
     * Returns true only for ACTION_VIEW or ACTION_SEND with a MIME type, meaning a permission
     * request was started. Null data, a missing type or another action return false and post
     * nothing.
     */
    fun receiveShareIntent(data: Intent?, activity: FragmentActivity): Boolean {
        Logger.e(TAG, "receiveShareIntent ")
        if (data == null) return false
        val action = data.action
        val type = data.type
        if (type != null) {
            if (Intent.ACTION_VIEW == action || Intent.ACTION_SEND == action) {
                PermissionRequester.getInstance().requestPermission(
                    activity,
                    { granted ->
                        handleImport(
                            activity, type, data, granted
                        )
                    },PermissionCheckModel.storagePermissions
                )
                return true

            }
        }
        return false
    }


}
