/*
 * Exercises SortModel.sortFiles on database rows whose paths point at real files, and
 * FolderFirstComparator on plain items. The first test writes three files with distinct sizes and
 * modification times and stores a size of 1 for every row. It then checks each sort style's order
 * by file name.
 */
package app.files

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.AppFolders
import java.io.File

/** The file list's sort orders, on the sizes and times the files have on disk now. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SortModelTest {

    @Test
    fun filesSortBySizeOnDiskAndImportedOnesByTheirFileTime() {
        // A plain Application with the app's own start-up of the pieces used here (the app class
        // subscribes singletons that outlive a test).
        val application = RuntimeEnvironment.getApplication()
        app.prefs3.AppContext.application = application
        com.blankj.utilcode.util.Utils.init(application)
        app.prefs3.AppSettings.getInstance().init(application)
        GreenDaoDbManager.init(application)
        val dao = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao
        val music = File(AppFolders.getMusicFolder()).apply { mkdirs() }
        // Sizes 300, 100 and 200 with times one second apart in list order, so size order a, c, b
        // differs from time order b, a, c, and neither matches name order.
        val names = listOf("b.m4a" to 300, "a.m4a" to 100, "c.m4a" to 200)
        names.forEachIndexed { i, (name, size) ->
            val file = File(music, name)
            file.writeBytes(ByteArray(size))
            file.setLastModified(1_700_000_000_000L + i * 1000L)
            // Stored sizes are stale on purpose: the sort reads the files.
            dao.insert(FileExtItem().setFilePath(file.path).setFileType("IMPORT").setFileSize(1L))
        }

        // Runs the suspend sort to completion for the given style, with an empty second argument,
        // and keeps only the file names.
        fun order(style: SortStyle) = runBlocking { SortModel().sortFiles(style, "") }.fileList.map { File(it.filePath).name }

        assertEquals(listOf("a.m4a", "c.m4a", "b.m4a"), order(SortStyle.FILE_SIZE_ASC))
        assertEquals(listOf("b.m4a", "c.m4a", "a.m4a"), order(SortStyle.FILE_SIZE_DESC))
        // Creation order follows the modification times set above: b is oldest, then a, then c.
        assertEquals(listOf("b.m4a", "a.m4a", "c.m4a"), order(SortStyle.CREATE_TIME_ASC))
        assertEquals(listOf("c.m4a", "a.m4a", "b.m4a"), order(SortStyle.CREATE_TIME_DESC))
    }

    @Test
    fun foldersComeFirstInTheirSortedOrder() {
        fun item(name: String, type: String) = FileExtItem().setFilePath("/records/$name").setFileType(type)
        // Folders a and b start apart with the file between them; after sorting both lead, a
        // before b.
        val list = mutableListOf(item("a", "FOLDER"), item("x.m4a", "IMPORT"), item("b", "FOLDER"))
        java.util.Collections.sort(list, app.callavio.FolderFirstComparator())
        assertEquals(listOf("a", "b", "x.m4a"), list.map { File(it.filePath).name })
    }
}
