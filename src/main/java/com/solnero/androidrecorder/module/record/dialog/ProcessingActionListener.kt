/*
 * Single onConfirm callback; TaskProgressDialog calls it when its title text is tapped.
 */
package com.solnero.androidrecorder.module.record.dialog

interface ProcessingActionListener {
    fun onConfirm()
}
