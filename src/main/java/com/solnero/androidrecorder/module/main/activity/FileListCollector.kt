/*
 * Receives each emitted list of file items and passes it to the main fragment view model for
 * display, turning a null emission into an empty list.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.data.items.FileExtItem
import kotlinx.coroutines.flow.FlowCollector

class FileListCollector(private val activity: MainActivity) : FlowCollector<List<FileExtItem>?> {
    override suspend fun emit(value: List<FileExtItem>?) {
        MainActivity.getMainFragmentViewModel(activity).showLatestAudios(value.orEmpty())
    }
}
