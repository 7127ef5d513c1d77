package com.solnero.androidrecorder.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.databinding.ItemCardBinding
import com.solnero.androidrecorder.R

/**
 * Asks before the all-files-access request (layout dialog_all_file_manage_permission, bound by
 * ItemCardBinding). The caption is the allow button (right click); the first image closes the
 * dialog (left click). Written from StoragePermissionManager, its caller.
 */
class AllFileManagePermissionDialog(context: Context) : Dialog(context) {

    interface AllFileManagePermissionCallback {
        fun onRightClick()
        fun onLeftClick()
    }

    private val binding by lazy { ItemCardBinding.inflate(layoutInflater) }
    private var callback: AllFileManagePermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        binding.titleText.setText(R.string.permission_storage)
        binding.subtitleText.setText(R.string.permission_desc)
        binding.captionText.setOnClickListener {
            dismiss()
            callback?.onRightClick()
        }
        binding.imageFirst.setOnClickListener {
            dismiss()
            callback?.onLeftClick()
        }
    }

    fun show(callback: AllFileManagePermissionCallback) {
        this.callback = callback
        show()
    }
}
