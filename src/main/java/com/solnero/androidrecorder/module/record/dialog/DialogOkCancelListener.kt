/*
 * Declares two callbacks, onOk and onCancel, for reporting a confirm or cancel choice.
 */
package com.solnero.androidrecorder.module.record.dialog

interface DialogOkCancelListener {
    fun onOk()
    fun onCancel()
}
