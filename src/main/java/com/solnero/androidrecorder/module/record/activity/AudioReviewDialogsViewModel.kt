/*
 * Shows a no-network tip dialog over an activity and finishes that activity from the dialog's
 * callback. checkAndShowError picks both the message and the connectivity check from the app's
 * Wi-Fi setting. showDialog swaps any dialog it showed before for a new one, so currentDialog
 * holds at most one. onDestroy dismisses the held dialogs and drops currentDialog.
 */
package com.solnero.androidrecorder.module.record.activity

import android.app.Activity
import android.content.Context
import app.core.ResourceProvider
import net.NetworkChecker
import app.prefs3.AppSettings
import app.util.Logger
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import ui.ActivityUtils
import ui.DialogUtils

class AudioReviewDialogsViewModel(
    _context: Context,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {
    private val contextProvider = lazy { _context }

    private var pendingDialog: DefaultTipDialog? = null
    private var currentDialog: DefaultTipDialog? = null

    private fun showDialog(activity: Activity, message: String) {
        // Nothing is shown once the activity is no longer alive, so a late check cannot attach a
        // dialog to a finished screen.
        if (ActivityUtils.isActivityAlive(activity)) {
            // The earlier dialog is dismissed first, so repeated checks do not stack dialogs.
            DialogUtils.dismissDialog(currentDialog)
            currentDialog = DefaultTipDialog(activity)
                .setTitleText(message)
                .setCallback(1) { type -> finishActivity(activity, type) }
            currentDialog?.let { DialogUtils.showDialog(it) }
        }
    }

    private fun finishActivity(activity: Activity, type: Int) {
        activity.finish()
    }

    fun checkAndShowError(activity: Activity) {
        // With the Wi-Fi setting on, the activity is passed to the connectivity check; otherwise
        // the parameterless check and a different message are used.
        if (AppSettings.getInstance().isWiFiEnabled()) {
            if (!NetworkChecker.isConnected(activity)) {
                showDialog(
                    activity,
                    resourceProvider.getString(R.string.Everyone_currently_No_network)
                )
            }
        } else {
            if (!NetworkChecker.isConnected()) {
                showDialog(activity, resourceProvider.getString(R.string.no_network_tip))
            }
        }
    }

    fun onDestroy() {
        Logger.debug("AudioReviewDialogsViewModel", "onDestroy ")
        DialogUtils.dismissDialog(pendingDialog)
        DialogUtils.dismissDialog(currentDialog)
        currentDialog = null
    }

    companion object
}
