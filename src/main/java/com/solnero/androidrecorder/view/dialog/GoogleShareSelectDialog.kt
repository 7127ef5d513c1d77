/*
 * Shows a full-width bottom dialog of share and export choices for one FileExtItem. Each tappable
 * row reports a fixed EnShareMenuType together with that item to the registered callback, then
 * dismisses the dialog. The binding is created in onCreate, which Dialog.show runs on the first
 * show, so show() can read the binding after super.show(). setFileExtItem must be called before a
 * row is tapped while a callback is set. Each show also sets three icons' visibility from the
 * user's VIP status.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import app.databinding.ExportOptionsBinding
import app.util.Logger
import app.prefs3.UserSession

/**
 * 分享类型选择菜单弹窗，以便用户选择分享类型。
 */
class GoogleShareSelectDialog(context: Context) : BaseDialog(context, R.style.FullWidthDialogStyle) {
    /**
     * Assigned only in onCreate, so any access before the first show would throw an
     * uninitialized-property exception.
     */
    private lateinit var mBinding: ExportOptionsBinding

    /**
     * When null, every option tap only dismisses the dialog and nothing is reported.
     */
    private var callback: ShareMenuCallback? = null

    /**
     * Read with !! in every option handler, so a tap with a callback set and no item throws a
     * NullPointerException.
     */
    private var fileExtItem: FileExtItem? = null

    private val tag: String = GoogleShareSelectDialog::class.java.name

    interface ShareMenuCallback {
        fun onShareMenuSelected(menuType: EnShareMenuType, fileExtItem: FileExtItem)
    }

    /**
     * The title text works as the cancel control; each of the other five views maps to exactly one
     * menu type.
     */
    private fun initClickListener() {
        mBinding.firstRow.setOnClickListener {
            onClickFileShareBtn()
        }
        mBinding.secondRow.setOnClickListener {
            onClickGenerateVideoShareBtn()
        }
        mBinding.thirdPanel.setOnClickListener {
            onClickShareRecognizeTextBtn()
        }
        mBinding.secondPanel.setOnClickListener {
            onClickExportWordFileBtn()
        }
        mBinding.firstPanel.setOnClickListener {
            onClickExportPdfFileBtn()
        }
        mBinding.titleText.setOnClickListener {
            onClickCancelBtn()
        }
    }

    fun onClickCancelBtn() {
        dismiss()
    }

    private fun onClickExportPdfFileBtn() {
        // The callback runs before dismiss, so it sees the dialog still showing.
        callback?.let {
            it.onShareMenuSelected(EnShareMenuType.SharePdf, fileExtItem!!)
        }
        dismiss()
    }

    private fun onClickExportWordFileBtn() {
        callback?.let {
            it.onShareMenuSelected(EnShareMenuType.ShareWord, fileExtItem!!)
        }
        dismiss()
    }

    fun onClickFileShareBtn() {
        callback?.let {
            it.onShareMenuSelected(EnShareMenuType.ShareAudioFile, fileExtItem!!)
        }
        dismiss()
    }

    fun onClickGenerateVideoShareBtn() {
        callback?.let {
            it.onShareMenuSelected(EnShareMenuType.ShareVideo, fileExtItem!!)
        }
        dismiss()
    }

    fun onClickShareRecognizeTextBtn() {
        callback?.let {
            it.onShareMenuSelected(EnShareMenuType.ShareRecognizeText, fileExtItem!!)
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.e(tag, "onCreate")
        setFullWidthScreen()
        setDefaultDialogAnim()

        // Inflated with no parent, and the dialog adopts the root through setContentView.
        mBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_google_share_select, null, false)

        setContentView(mBinding.root)

        // Called after setContentView, so it applies to the window that now holds the content.
        setBottomDialog()

        initClickListener()
    }

    fun setCallback(callback: ShareMenuCallback?) {
        this.callback = callback
    }

    fun setFileExtItem(fileExtItem: FileExtItem) {
        this.fileExtItem = fileExtItem
    }

    override fun show() {
        super.show()
        Logger.e(tag, "show")

        // Checked on every show rather than once, so a change in VIP status takes effect the next
        // time the dialog opens.
        if (UserSession.getInstance().isVip) {
            mBinding.let {
                it.icon2.visibility = View.GONE
                it.icon4.visibility = View.GONE
                it.icon6.visibility = View.GONE
            }
        } else {
            mBinding.let {
                it.icon2.visibility = View.VISIBLE
                it.icon4.visibility = View.VISIBLE
                it.icon6.visibility = View.VISIBLE
            }
        }
    }
}
