/*
 * A bottom dialog with one SeekBar that picks a pause in half-second steps and hands the chosen
 * bracketed tag string to a TextActionListener. Window setup happens in onCreate. show() starts
 * the bar at position 1 (0.5 s), then attaches the SeekBar and button listeners. OK sends the
 * mList entry at the bar's position through onTextConfirmed, while the two cancel buttons report
 * onCancelled.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import app.databinding.IntervalSetDialogBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

public class IntervalSetDialog(context: Context) : BaseDialog(context, R.style.NoTitleDialog) {
    private var listener: TextActionListener? = null

    /**
     * The same half-second table as a plain string list; the index equals SeekBar progress, e.g.
     * progress 4 maps to [2s].
     */
    private val mList by lazy {
        arrayListOf(
            "[0.0s]",
            "[0.5s]",
            "[1s]",
            "[1.5s]",
            "[2s]",
            "[2.5s]",
            "[3s]",
            "[3.5s]",
            "[4s]",
            "[4.5s]",
            "[5s]"
        )
    }

    /**
     * Assigned in onCreate, so show() reads it only after super.show() has created the dialog.
     */
    private lateinit var binding: IntervalSetDialogBinding

    companion object {
        private const val TAG = "IntervalSetDialog"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = IntervalSetDialogBinding.inflate(layoutInflater)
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
    public fun setISetClickListener(listener: TextActionListener): IntervalSetDialog {
        this.listener = listener

        return this
    }

    //设置间隔选择的SeekBar
    private fun seekBarOne() {
        binding.seekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                addSecondString(binding.tvValue, progress)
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
     * Progress 1 becomes 0.5, is passed through DecimalStripHelper.formatDecimal and is followed
     * by the seconds suffix.
     */
    private fun addSecondString(textView: TextView, progress: Int) {
        val times = (progress * 0.5).toString()
        textView.text = DecimalStripHelper.formatDecimal(times) + "秒"
    }

    //设置SeekBar的监听方法
    private fun seekBarListener() {
        seekBarOne()
    }

    override fun show() {
        super.show()
        // Starts at one step rather than zero; the label is written directly since the change
        // listener may not be attached yet.
        binding.seekbar.progress = 1
        addSecondString(binding.tvValue, 1)
        seekBarListener()
        initDialogOkAndCancelListener()
        initClickListener()
    }

    /**
     * Both cancel buttons call onCancelled before closing, so the caller hears about either way of
     * backing out.
     */
    private fun initClickListener() {
        binding.cancel.setOnClickListener {
            listener?.onCancelled()
            dismiss()
        }
        binding.defaultCancel.setOnClickListener {
            listener?.onCancelled()
            dismiss()
        }
    }


    private fun initDialogOkAndCancelListener() {
        binding.ok.setOnClickListener {
            // At position 0 there is nothing to insert, so the dialog closes without calling any
            // listener method.
            if (binding.seekbar.progress == 0) {
                dismiss()
                return@setOnClickListener
            }
            val item = mList[binding.seekbar.progress]
            listener?.onTextConfirmed(item)
            dismiss()
        }
        // This confirm button only closes the dialog and reports nothing to the listener.
        binding.defaultSure.setOnClickListener {
            dismiss()
        }
    }
}
