/*
 * A full-width bottom dialog offering eight audio formats plus cancel. Each format button passes
 * its fixed format to the stored callback and then dismisses. Cancel records a tracking task, runs
 * the cancel callback and dismisses. Both setters return the dialog, so they can be chained before
 * showing. Callbacks are read only at click time.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.os.Bundle
import app.databinding.DialogAudioFormatSelectBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

class AudioFormatSelectDialog(context: Context) : BaseDialog(context, R.style.CommonDialogAlert) {

    /**
     * This is assigned in onCreate, so touching it before the dialog is first created throws.
     */
    private lateinit var mBinding : DialogAudioFormatSelectBinding
    /**
     * While this is null, a format tap only dismisses the dialog.
     */
    private var mCallback : ((audioFormat: AudioFormat) -> Unit)? = null
    private var mCancelCallback : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogAudioFormatSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        // Listeners are attached after inflation because every handler reaches the views through
        // mBinding.
        initClickListener()
    }

    private fun initClickListener(){
        mBinding.run {
            mp3.setOnClickListener {
                onClickMp3Btn()
            }
            wav.setOnClickListener {
                onClickWavBtn()
            }
            flac.setOnClickListener {
                onClickFlacBtn()
            }
            aac.setOnClickListener {
                onClickAacBtn()
            }
            m4a.setOnClickListener {
                onClickM4ABtn()
            }
            wma.setOnClickListener {
                onClickWMABtn()
            }
            ogg.setOnClickListener {
                onClickOggBtn()
            }
            amr.setOnClickListener {
                onClickAmrBtn()
            }
            cancel.setOnClickListener {
                onClickCancelBtn()
            }
        }
    }

    private fun onClickMp3Btn(){
        mCallback?.invoke(AudioFormat.MP3)
        // The callback runs before dismiss, so callers see the choice while the dialog is still
        // showing. The same order is used for every format.
        dismiss()
    }

    private fun onClickWavBtn(){
        mCallback?.invoke(AudioFormat.WAV)
        dismiss()
    }

    private fun onClickFlacBtn(){
        mCallback?.invoke(AudioFormat.FLAC)
        dismiss()
    }

    private fun onClickAacBtn(){
        mCallback?.invoke(AudioFormat.AAC)
        dismiss()
    }

    private fun onClickM4ABtn(){
        mCallback?.invoke(AudioFormat.M4A)
        dismiss()
    }

    private fun onClickOggBtn(){
        mCallback?.invoke(AudioFormat.OGG)
        dismiss()
    }

    private fun onClickWMABtn(){
        mCallback?.invoke(AudioFormat.WMA)
        dismiss()
    }

    private fun onClickAmrBtn(){
        mCallback?.invoke(AudioFormat.AMR)
        dismiss()
    }

    private fun onClickCancelBtn(){
        // Only cancel reports a tracking task; format choices are not tracked here.
        context.trackTask(R.string.desc_task_cancel)
        mCancelCallback?.invoke()
        dismiss()
    }

    /**
     * Passing null clears the callback, so later format taps only close the dialog.
     */
    fun setCallback(callback: ((audioFormat: AudioFormat) -> Unit)?): AudioFormatSelectDialog {
        this.mCallback = callback
        return this
    }

    fun setCancelCallback(cancelCallback: (() -> Unit)?): AudioFormatSelectDialog {
        this.mCancelCallback = cancelCallback
        return this
    }
}
