/*
 * Implements ConfirmListener so that confirming shows the fragment's cancel dialog through
 * showCancelDialog.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.record.dialog.ConfirmListener

class ToolsFragmentConfirmCallback(private val fragment: ToolsFragment):
    ConfirmListener {
    override fun onConfirm() {
        fragment.showCancelDialog()
    }
}
