/*
 * Keeps subtitle entries in a database and mirrors them to an SRT file, doing all work on the IO
 * dispatcher. getAllSubtitles seeds an empty database from the file, then reads rows in sort
 * order. saveSubtitles writes the same list to the database and then to the file. Most methods log
 * errors and return an empty list, Unit or false, but writeSrtFileToPath lets exceptions reach the
 * caller.
 */
package subtitle

import app.subtitle3.SubtitleEntry
import com.welbevel.utilslib.utils.LogUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SrtSubRepo(
    private val srtFileHandler: SrtFile,
    private val srtSubDataMapper: SubtitleEntityMapper,
    private val srtSubDBManager: SubtitleDbManager,
) {
    fun getAllSubtitles(filePath: String): Flow<List<SubtitleEntry>> = flow {
        var data = srtSubDBManager.getSortedSubtitles().map(srtSubDataMapper::toSubtitleEntry)
        // An empty database is filled from the SRT file first.
        if (data.isEmpty()) {
            val srtData = srtFileHandler.readEntries(filePath)
            srtSubDBManager.saveSubtitles(srtData.map(srtSubDataMapper::toSubtitleEntity))
            // Reading back after the save returns rows in the sortIndex order that saveSubtitles
            // assigned.
            data = srtSubDBManager.getSortedSubtitles().map(srtSubDataMapper::toSubtitleEntry)
        }
        emit(data)
    }.catch { e ->
        LogUtils.l(e.message)
        // Any failure, including one while seeding, ends the flow with a single empty list.
        emit(emptyList())
    }.flowOn(Dispatchers.IO)

    suspend fun saveSubtitles(list: List<SubtitleEntry>, filePath: String) =
        withContext(Dispatchers.IO) {
            try {
                srtSubDBManager.saveSubtitles(list.map {
                    srtSubDataMapper.toSubtitleEntity(it)
                })

                // The file is written only if the database save did not throw.
                srtFileHandler.writeEntries(filePath, list)
            } catch (e: Exception) {
                LogUtils.l(e.message)
            }
            Unit
        }

    suspend fun writeSrtFileToPath(path: String, entries: List<SubtitleEntry>) =
        withContext(Dispatchers.IO) {
            srtFileHandler.writeEntries(path, entries)
        }

    suspend fun deleteFile(path: String) = withContext(Dispatchers.IO) {
        try {
            File(path).run {
                // A missing file returns false and no delete is attempted.
                exists() && delete()
            }
        } catch (e: Exception) {
            LogUtils.l(e)
            false
        }
    }

    suspend fun deleteSubtitles() = withContext(Dispatchers.IO) {
        try {
            srtSubDBManager.clearAll()
        } catch (e: Exception) {
            LogUtils.l(e.message)
        }
    }
}
