/*
 * Subfolder names that StoragePathProviderImpl joins onto each storage root.
 */
package storage

enum class FolderType(val folderName: String) {
    MUSIC("music"),
    SRT("srt"),
    TEMP_MUSIC("temp_music"),
    TEMP_SRT("temp_srt"),
    COMPRESSED_IMAGES("compressed_images")
}
