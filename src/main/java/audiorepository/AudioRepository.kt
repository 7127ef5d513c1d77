/*
 * Removes the bundled demo recording, its subtitle file and its database row, and reads recordings
 * from the greenDAO FileExtItem table, all on the injected dispatcher. Each demo method rebuilds
 * the demo path from the private base path and a string resource. Database errors become false,
 * null or an empty list instead of being thrown.
 */
package audiorepository

import com.welbevel.utilslib.utils.LogUtils
import com.welbevel.utilslib.utils.UriUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.greendao.DaoSession
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import resources.ResourceProvider
import storage.StoragePathProvider
import storage.StorageType
import java.io.File

class AudioRepository(
    private val resourceProvider: ResourceProvider,
    private val fileManager: StoragePathProvider,
    private val daoSession: DaoSession,
    private val ioDispatcher: CoroutineDispatcher
) {


    /**
     * Deletes the demo mp3 in the private base path and returns whatever UriUtil.delete reports.
     */
    private fun dorbeVanExists(): Boolean {
        val demo = fileManager.getBasePath(StorageType.PRIVATE)
        val fileName = "${resourceProvider.getString(R.string.demo_audio_name)}.mp3"
        val path = File(demo, fileName).absolutePath
        return (UriUtil.delete(path))
    }

    /**
     * Works like the mp3 deletion but targets the demo .srt file, which is named by its own string
     * resource.
     */
    private fun demoSrtExists(): Boolean {
        val demo = fileManager.getBasePath(StorageType.PRIVATE)
        val fileName = "${resourceProvider.getString(R.string.demo_srt_file)}.srt"
        val path = File(demo, fileName).absolutePath
        return (UriUtil.delete(path))
    }


    /**
     * Deletes every row whose FilePath equals the demo mp3 path and ignores the count, so this
     * returns true even when no row matched and false only if the delete throws.
     */
    suspend fun deleteDemoFromDB(): Boolean = withContext(ioDispatcher) {
        val demo = fileManager.getBasePath(StorageType.PRIVATE)
        // Must build the same path as dorbeVanExists so that the database row and the file match.
        val fileName = "${resourceProvider.getString(R.string.demo_audio_name)}.mp3"
        val demoFile = File(demo, fileName)
        return@withContext try {

            daoSession
                .fileExtItemDao
                .queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(demoFile.absolutePath))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Runs both file deletions concurrently, and each one runs even if the other fails; the result
     * is true only when both report success.
     */
    suspend fun deleteDemoLocalFiles(): Boolean = withContext(ioDispatcher) {
        return@withContext listOf(
            async { dorbeVanExists() },
            async { demoSrtExists() }
        ).awaitAll().all { it }
    }

    /**
     * greenDAO's unique() gives null for no match and throws when several rows share the path;
     * that exception is logged and also turned into null.
     */
    suspend fun getDemoFileExtItem(): FileExtItem? = withContext(ioDispatcher) {
        val demo = fileManager.getBasePath(StorageType.PRIVATE)
        val fileName = "${resourceProvider.getString(R.string.demo_audio_name)}.mp3"
        val demoFile = File(demo, fileName)
        return@withContext try {
            daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(demoFile.absolutePath))
                .unique()
        } catch (e: Exception) {
            LogUtils.e("Get demo fileExtItem error: ${e.message}")
            null
        }
    }

    /**
     * Returns up to count items whose type is not FOLDER, newest CreateTime first, so count 5 with
     * 8 recordings yields the 5 latest. Any error yields an empty list.
     */
    suspend fun loadLatestAudios(count: Int): List<FileExtItem> = withContext(ioDispatcher) {
        return@withContext try {
            daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                .orderDesc(FileExtItemDao.Properties.CreateTime)
                .limit(count)
                .list()

        } catch (e: Exception) {
            LogUtils.e(e)
            listOf()
        }
    }
}
