package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.TimerLayoutBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

/**
 * The four-choice dialog of layout dialog_four_button (binding ListItemBinding2: four labels and
 * the caption): the choices come from a string array resource, the caption shows arg.tip. As
 * ThreeButtonDialog, a choice dismisses the dialog before the callback runs.
 */
class FourButtonDialog(
    context: Context,
    val arg: ThreeButtonDialogConfig,
    val callback: (button: FourButtonChoice) -> Unit
) : BaseDialog(context, R.style.ThreeButtonDialogStyle) {

    private lateinit var binding: TimerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_four_button, null, false)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        val selectionText = context.resources.getStringArray(arg.arrayId)
        binding.labelFive.setText(arg.tip)
        val labels = listOf(binding.labelOne, binding.labelTwo, binding.labelThree, binding.labelFour)
        labels.forEachIndexed { i, label ->
            label.text = selectionText[i]
            label.setOnClickListener {
                dismiss()
                callback.invoke(FourButtonChoice.values()[i])
            }
        }
    }
}
