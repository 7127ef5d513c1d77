/*
 * Shows a dialog fragment with a text field prefilled from content; the right button reports the
 * edited text through callback and the left button only dismisses. Both content and callback are
 * plain properties that are read after the view is created, so they need to be set before the
 * dialog is shown.
 */
package com.solnero.androidrecorder.view.dialog

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.dialog.BaseDialogFragment
import databinding.StringEditDialogBinding
import ext.onClick
import ext.setSoftInputMode
import app.ui.text.moveCursorToEnd
import app.util.Logger

// 文本编辑弹框
class StringEditDialog : BaseDialogFragment() {

    private val TAG = "StringEditDialog"

    private lateinit var binding: StringEditDialogBinding

    var content = ""
    var callback: TextResultCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.e(TAG, "onActivityCreated $content")
        setSoftInputMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StringEditDialogBinding.inflate(layoutInflater)
        Logger.e(TAG, "onCreateView $content")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.e(TAG, "onViewCreated $content")
        binding.btnLeft.onClick {
            dismiss()
        }
        binding.btnRight.onClick {
            // The callback fires only for non-empty text that differs from content: with content
            // "abc", entering "abc" or nothing just dismisses, while "abd" reports "abd".
            if (!TextUtils.isEmpty(binding.editText.text.toString())) {
                if (content != binding.editText.text.toString()) {
                    callback?.onResult(binding.editText.text.toString())
                }
            }
            dismiss()
        }
        // The field is filled and the cursor moved to the end 100 ms after view creation, through
        // a Handler post rather than immediately.
        Handler().postDelayed({
            binding.editText.apply {
                setText(content)
                moveCursorToEnd()
            }
        }, 100)
    }
}
