/*
 * Loads the folders and files under a path and refreshes each record's creation time, size and
 * duration from disk, writing the changes back. It then sorts both lists and returns them
 * together. The work runs as a ThreadUtils task, and the suspend function resumes with the result.
 * Files follow the chosen style, while folders are sorted only by creation time: ascending for
 * CREATE_TIME_ASC and descending for every other style.
 */
package app.files

import app.callavio.AudioLengthAscComparator
import app.callavio.AudioLengthDescComparator
import app.callavio.CreateTimeAscComparator
import app.callavio.CreateTimeDescComparator
import app.callavio.FileSizeAscComparator
import app.callavio.FileSizeDescComparator
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import media.AudioFileUtil
import app.thread.ThreadUtils
import sorting.ListSorter
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import storage.isSourceRecorded

class SortModel {

    /**
     * One sorter instance is reused across calls for both the folder list and the file list.
     */
    private val sortedItems=ListSorter<FileExtItem>()

    suspend fun  sortFiles(
        style: SortStyle,
        path:String?,
    ): FileBatchResult{
        // Bridges the background task to the coroutine; the continuation is resumed once, after
        // both lists are sorted.
        return suspendCoroutine {continuation->
            ThreadUtils.execute(object : Runnable {
                override fun run() {
                    val folderList=FileExtItemDbUtil.listFolders(path)
                    val fileList=FileExtItemDbUtil.listFiles(path,"")

                    //补全缺失创建时间的文件夹数据
                    folderList.forEach {
                        // Folders only get a creation time when none is stored (0); an existing
                        // value is never replaced.
                        if(it.createTime==0L){
                            it.createTime=File(it.filePath).lastModified()
                            it.update()
                        }
                    }

                    //更新文件数据
                    fileList.forEach {
                        val file=File(it.filePath)
                        // Recorded sources keep their stored creation time and fall back to the
                        // file's modification time only when it is 0. All other files always take
                        // the current modification time.
                        if(it.isSourceRecorded()){
                            if(it.createTime==0L){
                                it.createTime=File(it.filePath).lastModified()
                            }
                        }else{
                            it.createTime=file.lastModified()
                        }
                        // Size is re-read from disk on every call.
                        it.fileSize=file.length()
                        // A negative length marks a duration not yet measured, so each file's
                        // duration is read at most once.
                        if (it.audioLength < 0){
                            it.audioLength= AudioFileUtil.getDuration(file)
                        }
                        // Each file record is written back on every sort, whether or not a field
                        // changed.
                        it.update()
                    }

                    //对文件进行排序
                    when(style){
                        SortStyle.FILE_SIZE_ASC->{
                            sortedItems.sort(fileList, FileSizeAscComparator())
                        }
                        SortStyle.FILE_SIZE_DESC->{
                            sortedItems.sort(fileList, FileSizeDescComparator())
                        }
                        SortStyle.AUDIO_LENGTH_ASC->{
                            sortedItems.sort(fileList, AudioLengthAscComparator())
                        }
                        SortStyle.AUDIO_LENGTH_DESC->{
                            sortedItems.sort(fileList, AudioLengthDescComparator())
                        }
                        SortStyle.CREATE_TIME_ASC->{
                            sortedItems.sort(fileList, CreateTimeAscComparator())
                        }
                        SortStyle.CREATE_TIME_DESC->{
                            sortedItems.sort(fileList, CreateTimeDescComparator())
                        }
                        else -> {}

                    }
                    //对文件夹进行排序
                    if (style==SortStyle.CREATE_TIME_ASC){
                        sortedItems.sort(folderList, CreateTimeAscComparator())
                    }else{
                        sortedItems.sort(folderList, CreateTimeDescComparator())
                    }

                    //返回排序结果
                    continuation.resume(FileBatchResult(folderList,fileList))
                }

            })
        }
    }


}
