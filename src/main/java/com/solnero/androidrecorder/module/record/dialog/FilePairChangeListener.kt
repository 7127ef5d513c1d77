package com.solnero.androidrecorder.module.record.dialog

import com.solnero.androidrecorder.data.items.FileExtra

/**
 * Answer of IntervalBatchSetDialog: the pause to insert after each sentence mark and the one to
 * insert before each line break; null where none was chosen.
 */
interface FilePairChangeListener {
    fun onFilePairChanged(foreground: FileExtra?, background: FileExtra?)
}
