/*
 * Shows a full-width dialog with three actions: open the online service web page, dial a phone
 * number, or cancel. onCreate inflates the binding and then wires the three click listeners, so
 * the listeners are only attached once the layout exists. The online service action checks network
 * reachability asynchronously and only navigates and dismisses when a connection is available.
 */
package com.solnero.androidrecorder.view.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.databinding.FileItemBinding2
import app.navigation.GotoActivityUtil
import app.util.PhoneDialer
import com.blankj.utilcode.util.NetworkUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import ui.toast.ToastManager

class OnlineServiceDialog(_context: Context)
    : BaseDialog(_context, R.style.dialog_dim_overlay_theme) {

    /**
     * Lazy cast, so the constructor context must be an Activity; any other context throws the
     * first time the web or phone action runs.
     */
    private val activity: Activity by lazy { _context as Activity }

    private lateinit var mBinding: FileItemBinding2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()

        // The lateinit binding must be assigned here, before onClickListener reads it, or that
        // read throws.
        mBinding = FileItemBinding2.inflate(layoutInflater)
        setContentView(mBinding.root)
        onClickListener()
    }

    private fun onClickListener() {
        mBinding.labelName.setOnClickListener {
            onClickOnlineServiceBtn()
        }
        mBinding.labelSize.setOnClickListener {
            onClickPhoneBtn()
        }

        mBinding.iconThird.setOnClickListener {
            onClickCancelBtn()
        }
    }


    fun onClickOnlineServiceBtn() {
        // When offline, the dialog stays open and only a toast is shown, so the user can retry.
        NetworkUtils.isAvailableAsync { isInternetAvailable ->
            if (isInternetAvailable) {
                GotoActivityUtil.gotoOnlineServerWeb(activity)
                dismiss()
            } else {
                //没有网络的 提示语
                ToastManager.showTextResource(R.string.no_network_tip)
            }
        }
    }

    fun onClickPhoneBtn() {
        // The dialog closes as soon as the dial request is made, whatever its outcome.
        PhoneDialer.dialNumber(activity)
        dismiss()
    }

    fun onClickCancelBtn() {
        dismiss()
    }

}
