/*
 * Builds absolute folder paths for the recorder under two roots: a public root, which is external
 * storage plus Download/voicememo, and an app-exclusive root taken from
 * PathUtils.getFilesPathExternalFirst. Most getters only join a subfolder name onto one of these
 * roots and create nothing on disk. getShareFolder makes its own folder on demand, and
 * createAllFolders makes the listed folders once storage permission is granted. The two
 * unique-path helpers ask FileExtItemDbUtil whether a candidate path is already recorded and
 * append a rising counter until it is not.
 */
package storage

import android.content.Context
import android.os.Environment
import android.util.Log
import app.files.FileNameUtil
import app.prefs3.AppContext
import app.timeformat.TimeFormatter
import app.util.DeviceUtils
import com.blankj.utilcode.util.PathUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import permission.PermissionUtil
import java.io.File

object AppFolders {
    /**
     * The path is relative, so it is joined to the external storage root for the public root and
     * also nested under DCIM by getPublicCameraFolder.
     */
    private val RECORD_FOLDER_NAME = "Download" + File.separator + "voicememo"

    // 子文件夹通用方法
    private fun ensureDirectory(path: String) {
        // mkdirs also creates any missing parents; its boolean result is not checked, so a failed
        // create goes unreported.
        val file = File(path)
        if (!file.exists()) file.mkdirs()
    }

    // 文本文件
    @JvmStatic
    fun getTextFolder(): String = File(getPublicBaseFolder(), "text").absolutePath

    fun getRecordFolderName() = RECORD_FOLDER_NAME

    @JvmStatic
    fun getMusicFolder(): String = File(getPublicBaseFolder(), "music").absolutePath

    @JvmStatic
    fun getPcmFolder(): String = File(getPublicBaseFolder(), "pcm").absolutePath

    // 录音根目录
    fun getPublicBaseFolder(): String = PathUtils.getExternalStoragePath() +
            File.separator +
            RECORD_FOLDER_NAME

    // 生成录音文件名
    fun generateFileName(): String {
        // The name comes only from the current time as formatted by TimeFormatter and carries no
        // extension.
        val millis = System.currentTimeMillis()
        return TimeFormatter.formatCompactDateTime(millis)
    }

    // 应用专属目录
    fun getExclusiveBaseFolder(): String = PathUtils.getFilesPathExternalFirst()

    @JvmStatic
    fun getExclusiveMusicFolder(): String = File(getExclusiveBaseFolder(), "music").absolutePath

    fun getExclusiveVideoFolder(): String = File(getExclusiveBaseFolder(), "video").absolutePath

    fun getExclusiveImageFolder(): String = File(getExclusiveBaseFolder(), "image").absolutePath

    // music 目录下的子文件夹；根目录时返回 music 目录本身
    fun getMusicSubFolder(fileExtItem: String?): String {
        // A null name that is not treated as the root becomes an empty child name under the music
        // folder.
        return if (FileExtItemDbUtil.isRootFolder(fileExtItem)) {
            // 根目录文件夹
            getMusicFolder()
        } else {
            File(getMusicFolder(), fileExtItem ?: "").absolutePath
        }
    }

    fun getAudioTrackFolder(): String = File(getPublicBaseFolder(), "audiotrack").absolutePath

    fun getAudioTrackTagFolder(): String = File(getPublicBaseFolder(), "audiotracktag").absolutePath

    fun getBackgroundFolder(): String = File(getPublicBaseFolder(), "background").absolutePath

    fun getShareFolder(): String {
        // This folder sits in the app's external cache rather than the public root, and unlike the
        // other getters it is created here on demand.
        val file = File(AppContext.context.externalCacheDir, "share")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    // 新建文件夹默认名称
    fun getAddFolderFile(context: Context) =
        File(getMusicFolder(), context.getString(R.string.dialog_folder_add_folder))

    // 相片总目录
    fun getImageFolder(): String = File(getPublicBaseFolder(), "image").absolutePath

    // 应用文件目录中的相片目录
    fun getFilesImageFolder(): String = File(PathUtils.getFilesPathExternalFirst(), "image").absolutePath

    // 缓存目录
    fun getCacheImageFolder(context: Context): String =
        File(context.externalCacheDir, "image").absolutePath

    // 相片 Camera 目录
    // vivo X9Plus：外部存储根目录下的“相机”；V1901A：DCIM/Camera
    fun getPhotoFolder(): String {
        Log.i("FileConfigManager", "DeviceUtil.getPhoneModel(): ${DeviceUtils.getPhoneModel()}")
        // The model string must match exactly. For example, "V1901A" gives DCIM/Camera, and any
        // unlisted model gives DCIM/Download/voicememo.
        return when (DeviceUtils.getPhoneModel()) {
            "V1901A" -> getDcimCameraFolder()
            "vivo X9Plus" -> getRootCameraFolder()
            else -> getPublicCameraFolder()
        }
    }

    private fun getPublicCameraFolder(): String {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        return File(folder, RECORD_FOLDER_NAME).absolutePath
    }

    private fun getRootCameraFolder(): String {
        val folder = Environment.getExternalStorageDirectory()
        return File(folder, "相机").absolutePath
    }

    private fun getDcimCameraFolder(): String {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        return File(folder, "Camera").absolutePath
    }

    // 分享的缓存文件
    fun getShareCacheFolder(): String = File(getPublicBaseFolder(), "shareCache").absolutePath

    // 字幕（srt）目录
    fun getSrtFolder(): String = File(getPublicBaseFolder(), "srt").absolutePath
    // 临时的pcm目录
    fun getTempPcmFolder(): String = File(getPublicBaseFolder(), "tempPCM").absolutePath

    // 判断新重命名文件是否存在，如果存在，则重新命名
    fun getUniqueFilePath(filePath: String, newFolderPath: String): String {

        // The name and extension are split so that a counter can go between them. For example,
        // moving "a.mp3" into "/x" tries "/x/a.mp3", then "/x/a1.mp3", then "/x/a2.mp3".
        val oldFileName = File(filePath).name
        val fileName = FileNameUtil.removeExtension(oldFileName)
        val fileExtension = FileNameUtil.getExtension(oldFileName)

        // 获取修改目标文件路径
        var uniqueFilePath = File(newFolderPath, "$fileName.$fileExtension").absolutePath

        // 是否已经存在相同文件名
        var count = 1
        // Uniqueness is judged by the database record for the path, not by the file on disk.
        while (FileExtItemDbUtil.isFileDbExist(uniqueFilePath)) {
            uniqueFilePath = File(newFolderPath, "$fileName$count.$fileExtension").absolutePath
            count++
        }
        return uniqueFilePath
    }

    // 判断新文件夹是否存在，如果存在，则重新命名
    fun getUniqueFolderPath(folderPath: String): String {
        // The first candidate is folderPath itself. Later candidates always go in the music
        // folder, whatever the original parent was: "/p/New" is followed by music/New1, then
        // music/New2.
        var path = folderPath
        val folder = getMusicFolder()
        var count = 1
        while (FileExtItemDbUtil.isFileDbExist(path)) {
            path = File(folder, "${File(folderPath).name}$count").absolutePath
            count++
        }
        return path
    }


    fun createAllFolders(context: Context) {
        // 对于有权限的情况，执行操作。
        val allowed = PermissionUtil.hasPermissions(
            context.applicationContext,
            PermissionCheckModel.storagePermissions
        )
        // Without the storage permissions none of the folders are created.
        if (!allowed) return
        // getPhotoFolder also logs the phone model each time this list is built.
        listOf(
            getPcmFolder(),
            getMusicFolder(),
            getExclusiveMusicFolder(),
            getExclusiveVideoFolder(),
            getTextFolder(),
            getSrtFolder(),
            getBackgroundFolder(),
            getAudioTrackFolder(),
            getAudioTrackTagFolder(),
            getImageFolder(),
            getExclusiveImageFolder(),
            getPhotoFolder(),
            getCacheImageFolder(context),
            getShareCacheFolder(),
            getTempPcmFolder()
        ).forEach(::ensureDirectory)
    }

}
