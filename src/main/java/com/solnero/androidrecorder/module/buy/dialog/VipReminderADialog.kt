/*
 * A Hilt-injected dialog fragment that binds VipReminderViewModel into its layout and offers OK
 * and cancel buttons. OK passes the view model's isChecked value to okCallback, if one is set,
 * then dismisses; cancel only dismisses.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.VipReminderADialogBinding
import com.solnero.androidrecorder.utils.Logger
import dagger.hilt.android.AndroidEntryPoint

/**
 * VIP提醒弹窗
 */
@AndroidEntryPoint
class VipReminderADialog(private val viewModel: VipReminderViewModel) : Hilt_VipReminderADialog(R.layout.vip_reminder_a_dialog) {

    private val tag = "VipReminderADialog"
    private var okCallback: ((Boolean) -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.e(tag, "onActivityCreated")
        (getDataBinding() as VipReminderADialogBinding).viewModel = viewModel
        (getDataBinding() as VipReminderADialogBinding).lifecycleOwner = this
        (getDataBinding() as VipReminderADialogBinding).okBtn.setOnClickListener {
            onOkClick(it)
        }
        (getDataBinding() as VipReminderADialogBinding).cancelBtn.setOnClickListener {
            onCancelClick(it)
        }
        // Data is loaded after the binding gets the view model, using the host activity.
        viewModel.loadData(requireActivity())
    }

    private fun onOkClick(view: View) {
        okCallback?.invoke(viewModel.isChecked)
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }


}
