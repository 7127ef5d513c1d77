/*
 * A bottom dialog where two SeekBars pick a punctuation pause and a paragraph gap in half-second
 * steps, and both are reported as FileExtra tags. onCreate inflates the binding and sets the
 * window width, animation and bottom gravity. show() resets both bars to zero, labels them and
 * attaches the SeekBar and button listeners again. On OK, each bar's progress indexes into mList,
 * a zero position is sent as null, and the pair goes to the FilePairChangeListener set through
 * setIBatchSetClickListener before the dialog closes.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import app.databinding.IntervalBatchSetDialogBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

public class IntervalBatchSetDialog(context: Context) : BaseDialog(context, R.style.NoTitleDialog) {
    /**
     * Stays null until setIBatchSetClickListener is called; while it is null, OK only closes the
     * dialog.
     */
    private var listener: FilePairChangeListener? = null

    /**
     * Index i holds the tag for i * 0.5 seconds, so SeekBar progress is used directly as the
     * index; the 11 entries cover progress 0 to 10.
     */
    private val mList by lazy {
        arrayListOf(
            FileExtra("[0.0s]"),
            FileExtra("[0.5s]"),
            FileExtra("[1s]"),
            FileExtra("[1.5s]"),
            FileExtra("[2s]"),
            FileExtra("[2.5s]"),
            FileExtra("[3s]"),
            FileExtra("[3.5s]"),
            FileExtra("[4s]"),
            FileExtra("[4.5s]"),
            FileExtra("[5s]")
        )
    }

    /**
     * Assigned in onCreate, so it can only be used once the dialog has been created.
     */
    private lateinit var binding: IntervalBatchSetDialogBinding

    companion object {
        private const val TAG = "IntervalBatchSetDialog"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = IntervalBatchSetDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()
    }

    //设置底部弹窗
    override fun setBottomDialog() {
        val window = window
        window?.setGravity(Gravity.BOTTOM)
    }


    //设置弹窗动画
    override fun setDefaultDialogAnim() {
        val window = window
        window?.setWindowAnimations(R.style.BottomInAndOutAnim)
    }

    //设置宽度占满屏幕
    override fun setFullWidthScreen() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    //设置点击监听
    public fun setIBatchSetClickListener(listener: FilePairChangeListener): IntervalBatchSetDialog {
        this.listener = listener

        return this
    }

    //设置设置第一个选择的SeekBar
    private fun seekBarOne() {
        binding.seekBarOne.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                addSecondString(binding.tvPunctuationValue, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
            }

        })
    }

    //设置设置第二个选择的SeekBar
    private fun seekBarTwo() {
        binding.seekBarTwo.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                addSecondString(binding.tvParagraphSpaceValue, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
            }

        })
    }

    /**
     * Turns a step count into seconds, e.g. progress 3 gives 1.5, whose string goes through
     * DecimalStripUtil.formatDecimal before the seconds suffix is appended.
     */
    private fun addSecondString(textView: TextView, progress: Int) {
        val times = (progress * 0.5).toString()
        textView.text = DecimalStripUtil.formatDecimal(times) + "秒"
    }

    //设置SeekBar的监听方法
    private fun seekBarListener() {
        seekBarOne()
        seekBarTwo()
    }

    override fun show() {
        // On the first show, super.show() runs onCreate, so binding is only ready after this call.
        super.show()
        // Progress and label are reset on every show; the label is written by hand because on the
        // first show no change listener is attached yet.
        binding.seekBarOne.progress = 0
        addSecondString(binding.tvPunctuationValue, 0)
        binding.seekBarTwo.progress = 0
        addSecondString(binding.tvParagraphSpaceValue, 0)
        seekBarListener()
        initDialogOkAndCancelListener()
    }


    private fun initDialogOkAndCancelListener() {
        binding.ok.setOnClickListener {
            var item: FileExtra? = mList[binding.seekBarOne.progress]
            var second: FileExtra? = mList[binding.seekBarTwo.progress]
            // Position 0 means no pause, so null is reported instead of the [0.0s] tag; e.g. bars
            // at 0 and 4 send (null, [2s]).
            if (binding.seekBarOne.progress == 0) { //当为0的时候,返回的是null
                item = null
            }
            if (binding.seekBarTwo.progress == 0) { //当为0的时候,返回的是null
                second = null
            }
            listener?.onFilePairChanged(item, second)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }
}
