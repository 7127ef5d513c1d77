/*
 * Single onConfirm callback; SimpleProcessingDialog calls it when its confirm button is tapped.
 */
package com.solnero.androidrecorder.module.record.dialog

interface ProcessingClickListener {
    fun onConfirm()
}
