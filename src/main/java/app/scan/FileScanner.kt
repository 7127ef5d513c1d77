/*
 * Walks one or more folder trees and reports every file and subdirectory to a ScanCallback, then
 * calls onScanFinished. scanFolders lists the top-level children on the calling thread and puts
 * each subdirectory into the shared pendingDirs queue. It submits one scanQueue task per
 * subdirectory to a fixed thread pool. All tasks drain that same queue, so any worker may take any
 * queued directory and add the subdirectories it finds. The caller blocks until the pool
 * terminates, so callbacks arrive from both the caller and worker threads. clearCallback stops
 * later notifications but does not stop the scan.
 */
package app.scan

import com.blankj.utilcode.util.CollectionUtils
import app.util.Logger
import com.welbevel.utilslib.utils.LogUtils
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class FileScanner(callback: ScanCallback) {
    private var callback: ScanCallback? = callback
    private val pendingDirs = ConcurrentLinkedQueue<File>()

    interface ScanCallback {
        fun onFileFound(file: File)
        fun onDirectoryFound(dir: File)
        fun onScanFinished()
    }

    private fun notifyFile(file: File) {
        callback?.onFileFound(file)
    }

    private fun notifyDirectory(dir: File) {
        callback?.onDirectoryFound(dir)
    }


    /**
     * Several workers run this loop on the same queue at once. Each removed directory has its
     * children reported, and its subdirectories go back into the queue, so the walk goes on until
     * the queue is seen empty. A null listing (unreadable) and an empty listing are both skipped.
     */
    private fun scanQueue() {
        while (pendingDirs.isNotEmpty()) {
            val scanned = pendingDirs.remove()
            val list = scanned.listFiles()
            if (null == list || list.isEmpty()) {
                continue
            }
            for (file in list) {
                if (file.isDirectory) {
                    pendingDirs.offer(file)
                    notifyDirectory(file)
                } else {
                    notifyFile(file)
                }
            }
        }
    }

    fun clearCallback() {
        this.callback = null
    }

    /**
     * Wraps the single folder in a list so it takes the same path as scanFolders.
     */
    fun scan(folder: File) {
        val list = mutableListOf<File>()
        list.add(folder)
        scanFolders(list)
    }

    fun scanFolders(folders: List<File>) {
        // A null or empty list only logs and returns, and onScanFinished is never called.
        if (CollectionUtils.isEmpty(folders)) {
            Logger.e("CoreScanner", "该文件不存在")
            return
        }
        val processors: Int = Runtime.getRuntime().availableProcessors()
        Logger.e("CoreScanner", "扫描可使用核  $processors")
        //根据cpu数量建立线程数量  保留两个核
        val ex = Executors.newFixedThreadPool(if (processors > 2) (processors - 2) else processors)
        val startTime = System.currentTimeMillis()
        //用来保存要提交的任务
        val temp: MutableList<Runnable> = ArrayList()
        for (file in folders) {
            // Missing paths and plain files in the input are skipped silently.
            if (!file.exists() || !file.isDirectory) {
                continue
            }
            val list = file.listFiles()
            if (null == list || list.isEmpty()) {
                continue
            }
            for (current in list) {
                if (current.isDirectory) {
                    pendingDirs.add(current)
                    // Every task drains the shared queue, so the number of tasks sets how parallel
                    // the scan is, not which directory a task handles.
                    val task = Runnable {
                        try {
                            scanQueue()
                        } catch (e: Exception) {
                            // An exception ends only this task, and the remaining workers keep
                            // draining the queue.
                            LogUtils.l(e.stackTrace)
                        }
                    }
                    notifyDirectory(current)
                    temp.add(task)
                } else {
                    notifyFile(current)
                }
            }
        }
        // Tasks start only after the whole top level has been listed, so all top-level callbacks
        // come from the calling thread first.
        for (runnable in temp) {
            ex.submit(runnable)
        }
        // shutdown lets the submitted tasks finish but accepts no new ones, so isTerminated
        // becomes true once every task has returned.
        ex.shutdown()
        //等待扫描完成
        while (!ex.isTerminated) {
            try {
                TimeUnit.MILLISECONDS.sleep(200)
            } catch (e: InterruptedException) {
                LogUtils.l(e.message)
                Thread.currentThread().interrupt()
            }
        }
        val endTime = System.currentTimeMillis()
        Logger.e("CoreScanner", "扫描耗时 " + (endTime - startTime))
        // Skipped if clearCallback ran during the scan.
        callback?.onScanFinished()
    }


    companion object

}
