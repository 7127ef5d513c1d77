package com.solnero.androidrecorder.module.record.dialog

/** Answer of a dialog that confirms one text (the pause length of IntervalSetDialog) or is cancelled. */
interface TextActionListener {
    fun onTextConfirmed(item: String)
    fun onCancelled()
}
