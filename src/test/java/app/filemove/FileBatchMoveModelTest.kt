package app.filemove

import android.os.Looper
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import storage.AppFolders
import java.io.File

/**
 * The file manager's batch move (FileBatchManagerActivity's "move" through FileBatchMoveModel) on the
 * database and the real files: a recording moved into a folder that already holds its name gets the
 * next free name there, and after the folder is renamed it is found under the new folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileBatchMoveModelTest {

    private val dao get() = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao

    private fun recording(file: File, folder: String?, text: String): FileExtItem {
        file.parentFile!!.mkdirs()
        file.writeText(text)
        val item = FileExtItem().setFilePath(file.path).setFileType("RECORDER").setFolderName(folder)
        dao.insert(item)
        return item
    }

    @Test
    fun movedRecordingTakesAFreeNameAndFollowsTheFolderRename() {
        // A plain Application with the app's own start-up of the pieces used here (the app class
        // subscribes singletons that outlive a test).
        val application = RuntimeEnvironment.getApplication()
        app.prefs3.AppContext.application = application
        com.blankj.utilcode.util.Utils.init(application)
        app.prefs3.AppSettings.getInstance().init(application)
        GreenDaoDbManager.init(application)
        val music = File(AppFolders.getMusicFolder())
        // The emulated storage outlives the test, so each run takes its own folder names.
        val run = System.nanoTime()
        val meetings = File(music, "Meetings$run").apply { mkdirs() }
        dao.insert(FileExtItem().setFilePath(meetings.absolutePath).setFileType("FOLDER"))
        recording(File(meetings, "memo.m4a"), "Meetings$run", "old")
        recording(File(meetings, "memo1.m4a"), "Meetings$run", "older")
        val memo = recording(File(music, "take$run/memo.m4a"), null, "new take")

        var result: Triple<String?, String?, Boolean>? = null
        FileBatchMoveModel(object : FileBatchMoveModel.MoveCallback {
            override fun onMoveResult(oldFolder: String?, newFolder: String?, success: Boolean) {
                result = Triple(oldFolder, newFolder, success)
            }

            override fun onProgress(progress: Float) {}
        }).moveList(listOf(memo), "Meetings$run", null)
        for (i in 0 until 400) {
            if (result != null) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(Triple(null, "Meetings$run", true), result)

        val moved = File(meetings, "memo2.m4a")
        assertEquals("new take", moved.readText())
        assertFalse(File(music, "take$run/memo.m4a").exists())
        assertTrue(FileExtItemDbUtil.listFiles(null, "").none { it.id == memo.id })
        assertEquals(moved.absolutePath, FileExtItemDbUtil.listFiles("Meetings$run", "").single { it.id == memo.id }.filePath)

        val minutes = File(music, "Minutes$run")
        assertTrue(runBlocking { FileExtItemDbUtil.renameDbFolder(meetings, minutes) })
        val found = FileExtItemDbUtil.listFiles("Minutes$run", "").single { it.id == memo.id }
        assertEquals(File(minutes, "memo2.m4a").absolutePath, found.filePath)
        assertEquals("new take", File(found.filePath).readText())
        assertTrue(FileExtItemDbUtil.listFiles("Meetings$run", "").isEmpty())
    }
}
