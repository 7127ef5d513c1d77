/*
 * Copies the loaded file list into a new ArrayList and emits it as a single-value Observable for
 * flatMap in loadFileList. The ArrayList type is what makes that method's cast work.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge

import com.solnero.androidrecorder.data.items.FileExtItem
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.ArrayList

internal object FileListCopier : (List<FileExtItem>) -> ObservableSource<List<FileExtItem>> {
    override fun invoke(it: List<FileExtItem>): ObservableSource<List<FileExtItem>> {
        val localList: ArrayList<FileExtItem> = ArrayList()
        for (item in it) {
            localList.add(item)
        }
        return Observable.just(localList)
    }
}
