/*
 * A bottom dialog with two choices: the middle row reports MP3 and the bottom row reports WAV,
 * each then dismissing. The top row dismisses without calling back. show takes the current format
 * and marks it with an icon.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.databinding.ItemRowBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

/**
 *@function: 音频格式选择对话框
 **/
class AudioOutputDialog(context: Context) : BaseDialog(context, R.style.CommonDialogAlert) {

    private var callback: ((audioFormat: AudioFormat) -> Unit)? = null
    private lateinit var mBinding: ItemRowBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = ItemRowBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        mBinding.run {
            layoutMiddle.setOnClickListener(View.OnClickListener {
                callback?.invoke(AudioFormat.MP3)
                dismiss()
            })
            // Unlike the top row, both format rows invoke the callback before closing.
            layoutBottom.setOnClickListener(View.OnClickListener {
                callback?.invoke(AudioFormat.WAV)
                dismiss()
            })
            layoutTop.setOnClickListener(View.OnClickListener {
                dismiss()
            })
        }
    }

    fun show(audioFormat: AudioFormat, callback: (audioFormat: AudioFormat) -> Unit) {
        // super.show() comes first because the dialog's first show runs onCreate, which
        // initializes mBinding. Reading the binding earlier would throw.
        super.show()
        this.callback = callback
        // Every format other than MP3 highlights the end icon, so passing FLAC shows iconEnd and
        // hides iconStart.
        if (audioFormat == AudioFormat.MP3) {
            mBinding.iconStart.visibility = View.VISIBLE
            mBinding.iconEnd.visibility = View.GONE
        } else {
            mBinding.iconStart.visibility = View.GONE
            mBinding.iconEnd.visibility = View.VISIBLE
        }
    }
}
