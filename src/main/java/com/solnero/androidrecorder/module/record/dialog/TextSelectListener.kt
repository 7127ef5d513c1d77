package com.solnero.androidrecorder.module.record.dialog

/** Answer of a dialog that offers several texts (the number readings of NumReadSelectDialog). */
interface TextSelectListener {
    fun onTextSelected(item: String)
}
