/*
 * PUBLIC maps to external storage plus Download/voicememo, and PRIVATE maps to PathUtils'
 * external-first files path. getFolderPath then appends the FolderType name to the chosen root.
 * createFolders does nothing unless the camera permissions are granted.
 */
package storage

import app.prefs3.AppContext
import com.blankj.utilcode.util.PathUtils
import com.welbevel.utilslib.utils.UriUtil
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import permission.PermissionUtil
import java.io.File

class StoragePathProviderImpl: StoragePathProvider {
    private val relativeFolder = "Download" + File.separator + "voicememo"
    override fun getBasePath(storageType: StorageType): String {
        return when (storageType) {
            StorageType.PUBLIC -> PathUtils.getExternalStoragePath() +
                    File.separator +
                    relativeFolder

            StorageType.PRIVATE -> PathUtils.getFilesPathExternalFirst()
        }
    }

    override fun getFolderPath(storageType: StorageType, folder: FolderType): String {
        return File(
            getBasePath(storageType),
            folder.folderName
        ).absolutePath
    }

    override fun createFolders() {
        val allowed =
            PermissionUtil.hasPermissions(AppContext.context, PermissionCheckModel.cameraPermissions)
        if (!allowed) return
        // Every storage type is paired with every folder type, so two roots times five folders
        // gives ten directories ensured.
        StorageType.values().forEach { storage ->
            FolderType.values().forEach { folder ->
                UriUtil.ensureDirectory(getFolderPath(storage, folder))
            }
        }
    }
}
