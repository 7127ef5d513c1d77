/*
 * Shows a dialog with three choice texts taken from the string array arg.arrayId and a tip from
 * arg.tip, and reports the tapped choice to callback as Button1, Button2 or Button3. Views are
 * bound in onCreate and filled in show(), which sets the listeners again on every show.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import app.databinding.ItemTextBinding

class ThreeButtonDialog(
    context: Context,
    val arg: ThreeButtonDialogConfig,
    val callback: (button: ThreeButtonChoice) -> Unit
) : BaseDialog(context, R.style.ThreeButtonDialogStyle) {

    private lateinit var binding: ItemTextBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_three_button, null, false)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // The array needs at least three entries; indexes 0 to 2 fill the first to third texts.
        val selectionText = context.resources.getStringArray(arg.arrayId)
        binding.textFirst.text = selectionText[0]
        binding.textSecond.text = selectionText[1]
        binding.textThird.text = selectionText[2]
        binding.textFourth.setText(arg.tip)
        // Each tap dismisses first, so the callback runs with the dialog already dismissed.
        binding.textFirst.setOnClickListener {
            dismiss()
            callback.invoke(ThreeButtonChoice.Button1)
        }
        binding.textSecond.setOnClickListener {
            dismiss()
            callback.invoke(ThreeButtonChoice.Button2)
        }
        binding.textThird.setOnClickListener {
            dismiss()
            callback.invoke(ThreeButtonChoice.Button3)
        }

    }
}
