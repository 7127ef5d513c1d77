/*
 * Shows the over-time pay dialog, whose start and cancel logic lives in OverTimePayPresenter.
 * onActivityCreated binds this dialog to its layout and then starts the presenter, and
 * onOverTimeCancel passes cancellation to presenter.onCancel. showLeaveDialog asks for
 * confirmation through an OkCancelDialog when overTime is positive, and dismisses at once
 * otherwise.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.os.Bundle
import androidx.lifecycle.y
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogOverTimePayBinding
import com.solnero.androidrecorder.util.ui.DialogUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OverTimePayDialog : Hilt_OverTimePayDialog() {

    val timeoutLiveData: y<Boolean> = y()

    val remainingLiveData: y<Long> = y()

    private val dismissLiveData: y<Boolean> = y()

    private lateinit var presenter: OverTimePayPresenter

    private var overTime: Long = 0

    private lateinit var cancelDialog: OkCancelDialog

    override fun canDismiss(): Boolean {
        return false
    }

    override fun onOverTimeCancel() {
        presenter.onCancel(this)
    }

    override fun dismiss() {
        super.dismiss()
        dismissLiveData.q(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getBinding<DialogOverTimePayBinding>().setDialog(this)
        presenter.start()
    }

    fun showLeaveDialog() {
        // overTime starts at 0, so while it is not above zero this method dismisses directly. A
        // positive value first closes any showing cancelDialog, then reconfigures it and shows it
        // again.
        if (overTime > 0) {
            DialogUtils.dismissSafely(cancelDialog)
            // When the fragment has no context, nothing is shown.
            context?.let {
                cancelDialog.setContent(it.getString(R.string.leave_over_time_pay_tips))
                    .setLeftBtnText(it.getString(R.string.confirm_to_leave)).setRightBtnText(it.getString(R.string.stay_this_page))
                    .setCallback(object : OkCancelDialog.Callback {
                        // The right-button callback is empty, so staying leaves this dialog open;
                        // only the left button dismisses it.
                        override fun onRightClick() {
                        }

                        override fun onLeftClick() {
                            dismiss()
                        }
                    })
                DialogUtils.showSafely(cancelDialog)
            }
        } else {
            dismiss()
        }
    }
}
