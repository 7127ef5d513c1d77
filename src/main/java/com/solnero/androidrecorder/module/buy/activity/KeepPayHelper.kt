/*
 * Builds a KeepPayDialog from a BasePayModel's shortcut flag and current pay method and shows it,
 * keeping a reference to it and raising the showDialog flag.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import ui.DialogUtils
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialog
import com.solnero.androidrecorder.module.buy.dialog.PayMethodListener

class KeepPayHelper(private val context: Context) {

    private var keepPayDialog: KeepPayDialog? = null
    /**
     * Set to true when a dialog is shown and never reset to false in this class.
     */
    var showDialog = false

    private fun showDialog(viewModel: BasePayModel, callback: PayMethodListener) {
        // Each call builds a new dialog and replaces the stored reference.
        val dialog = KeepPayDialog(context, callback)
        keepPayDialog = dialog
        showDialog = true
        dialog.setFromShortCut(viewModel.isFromShotCut)
        dialog.setPayMethod(viewModel.currentPayMethod)
        DialogUtils.show(dialog)
    }

    fun showKeepPayDialog(viewModel: BasePayModel, callback: PayMethodListener) {
        showDialog(viewModel, callback)
    }


}
