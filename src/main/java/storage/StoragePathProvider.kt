/*
 * Resolves root and subfolder paths per StorageType and creates those folders.
 */
package storage

interface StoragePathProvider {
    fun getBasePath(storageType: StorageType): String

    fun getFolderPath(storageType: StorageType, folder: FolderType): String

    fun createFolders()
}
