/*
 * Deletes a folder, either with its contents or after first moving its files to the root folder,
 * and reports percentage progress through a LiveData. DELETE_ALL hands the whole job to the
 * database utility and posts no progress. ONLY_DELETE_FOLDER moves each file, updates its record,
 * and removes the folder records only if every move succeeded. A single ProgressBean is reused, so
 * observers get the same object with a changed progress field.
 */
package app.files

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.items.ProgressBean
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.record.dialog.DeleteDialogManager.DeleteOption
import app.util.Logger
import java.io.File

/**
 * Perform batch deletions.
 */
class FolderBatchDeleteModel {

    private val progressLiveData = MutableLiveData<ProgressBean>()

    /**
     * Shared by every update; its progress field is overwritten and the same instance is posted
     * again.
     */
    private val progress=ProgressBean(0,2131886773,"",true)

    /**
     * 更新进度并通知观察者。
     *
     * @param value 进度比例。
     */
    private fun updateProgress(value:Float){
        Logger.e("showProgress "," $value")
        // Converts a 0–1 fraction to a whole percent, for example 0.5 becomes 50. postValue allows
        // calls from background threads, but posts made in quick succession may reach observers
        // only as the latest value.
        progress.progress=(value*100).toInt()
        progressLiveData.postValue(progress)
    }

    /**
     * 删除文件夹。
     *
     * @param folderFile 要删除的文件夹文件。
     * @param option 删除选项，可以是取消、删除所有文件或仅删除文件夹。
     * @return 删除操作的结果类型，可能为成功、失败或取消。
     */
    suspend fun deleteFolder(folderFile: File, option: DeleteOption): EnResultType {
        return when(option){
            DeleteOption.DELETE_ALL->{
                //删除文件夹及其子文件
                if (FileExtItemDbUtil.deleteDbFolder(folderFile)) EnResultType.SUCCESS else EnResultType.FAIL
            }
            DeleteOption.ONLY_DELETE_FOLDER->{
                updateProgress(0f)
                //查询文件夹记录
                val folderList= FileExtItemDbUtil.queryFolderList(folderFile)
                //查询子文件
                val fileList=FileExtItemDbUtil.querySubFileList(folderFile)
                //根目录
                val externalRootFolder=FileExtItemDbUtil.getRootFolder()

                //文件总数
                val totalActiveFileCount=fileList.size

                var isSuccess=true

                //执行结束的文件
                var endFileCount=0
                //移动文件
                fileList.forEach {
                    val file=File(it.filePath)
                    // The moved file keeps its name in the root folder unless that name is already
                    // in use there.
                    var targetFile=File(externalRootFolder,file.name)
                    // A name already taken in the root folder gets the next free one, e.g. a1.mp3.
                    var count=1
                    while (targetFile.exists()){
                        targetFile=File(externalRootFolder,"${file.nameWithoutExtension}${count++}.${file.extension}")
                    }
                    // A file that is already missing on disk does not count as a failure, so its
                    // record is still pointed at the root target.
                    val isMoveFailed=file.exists() && !file.renameTo(targetFile)
                    if (isMoveFailed){
                            isSuccess=false
                    }
                    endFileCount++
                    updateProgress(endFileCount/totalActiveFileCount.toFloat())
                    // Only moved files get the new path and lose their folder name; a failed file
                    // keeps its old record values.
                    if (!isMoveFailed){
                        it.filePath=targetFile.absolutePath
                        it.folderName=null
                    }
                }

                //更新文件列表
                FileExtItemDbUtil.updateList(fileList)
                //删除子文件夹
                if (isSuccess){
                    // Folder records stay if any move failed, so the files left behind still have
                    // a folder to belong to.
                    FileExtItemDbUtil.delete(folderList)
                }
                updateProgress(1f)
                if (isSuccess) EnResultType.SUCCESS else EnResultType.FAIL
            }
            DeleteOption.CANCEL->{
                EnResultType.CANCEL
            }
        }
    }

    /**
     * Callers get the mutable LiveData itself, so they can observe it and could also post to it.
     */
    fun getProgressLiveData(): MutableLiveData<ProgressBean> {
        return progressLiveData
    }
}
