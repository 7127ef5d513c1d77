/*
 * A bottom dialog offering three number-reading tags; tapping one of its three layouts sends the
 * matching tag string to a TextSelectListener and closes the dialog. Window width, animation and
 * gravity are set in onCreate. The click handlers are attached in show() after super.show() has
 * created the binding.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.databinding.LayoutToolbarBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

public class NumReadSelectDialog(context: Context) : BaseDialog(context, R.style.NoTitleDialog) {
    private var listener: TextSelectListener? = null

    private val mList by lazy {
        // The tags are looked up by index, not by layout order: the second layout uses index 2
        // ([=tel]) and the third uses index 1 ([=value]).
        arrayListOf("[=number]", "[=value]", "[=tel]")
    }

    private lateinit var binding: LayoutToolbarBinding

    companion object {
        private const val TAG = "NumReadSelectDialog"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = LayoutToolbarBinding.inflate(layoutInflater)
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
    public fun setINumReadClickListener(listener: TextSelectListener): NumReadSelectDialog {
        this.listener = listener

        return this
    }


    /**
     * Handlers are assigned again on each show, and each replaces the previous one on the same
     * view.
     */
    override fun show() {
        super.show()

        binding.firstLayout.setOnClickListener {
            val item = mList[0]
            listener?.onTextSelected(item)
            dismiss()
        }

        binding.secondLayout.setOnClickListener {
            val item = mList[2]
            listener?.onTextSelected(item)
            dismiss()
        }

        binding.thirdLayout.setOnClickListener {
            val item = mList[1]
            listener?.onTextSelected(item)
            dismiss()
        }
    }

}
