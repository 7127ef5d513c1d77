/*
 * Screen for picking pronunciations of polyphonic characters in text passed in through the intent.
 * The view model builds the displayed text and emits a selection whenever a tappable span is
 * chosen; each selection opens a pinyin chooser whose answer goes back into the view model.
 * Confirm returns the edited text, extras and cursor as the activity result, while back shows a
 * discard prompt only when the text has changed.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.record.dialog.ChoosePPPinyinDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import app.databinding.PageBindingBase
import app.ext.click

class PolyphonicActivity : BaseActivity(), OkCancelDialog.OkCancelCallback {

    /**
     * Its callbacks are this activity's onRightClick and onLeftClick.
     */
    private val cancelDialog by lazy {
        OkCancelDialog(this).setContent("退出后将不保留当前操作，\n确认要退出吗？").setCallback(this)
    }

    private val mText by lazy {
        intent?.getStringExtra("text") ?: ""
    }

    private val sourcePage by lazy {
        intent?.getIntExtra("sourcePage", 0) ?: 0
    }

    private val editTextCursor by lazy {
        intent?.getIntExtra("editTextCursor", 0) ?: 0
    }

    /**
     * Falls back to an empty set when the extra is absent.
     */
    private val extraList by lazy {
        intent?.getSerializableExtra("extraList") as HashSet<FileExtra>? ?: HashSet()
    }

    private val viewModel by viewModels<PolyphonicViewModel>()

    private lateinit var mViewBing: PageBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBing = DataBindingUtil.setContentView(
            this, R.layout.activity_polyphonic
        )
        val header = mViewBing.header
        header.primaryText.text = "设置多音字"
        header.leftLayout.click {
            onBackPressed()
        }

        initSaveButton()

        // Lets clickable spans in the content text react to taps, which is how selectData gets its
        // emissions.
        mViewBing.contentText.movementMethod = LinkMovementMethod.getInstance()

        subscribeViewModel(viewModel)

        // Both observers are registered before viewModel.init runs.
        viewModel.textData().observe(this) {
            mViewBing.contentText.text = it
        }
        viewModel.selectData().observe(this) {
            Log.d("TAG", "onCreate() called" + it)
            // The replacement uses the currently shown text and the cursor from the intent, not a
            // cursor from the selection.
            ChoosePPPinyinDialog(sourcePage, it) { pinyin ->
                viewModel.replacePinyin(mViewBing.contentText.text.toString(), editTextCursor, it, pinyin)
            }.showIn(this)
        }

        viewModel.init(mText, extraList)
    }


    private fun initSaveButton() {
        mViewBing.confirmButton.click {
            //需要回传文本和extra
            val intent = Intent().apply {
                // Zero-width spaces are removed so the caller gets plain text.
                val text = mViewBing.contentText.text.toString().replace("\u200B", "")
                putExtra("text", text)
                putExtra("extraList", viewModel.extras())
                putExtra("cursor", viewModel.cursor())
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // Stripped the same way as on save, so added zero-width spaces alone do not count as a
        // change.
        val newText = mViewBing.contentText.text.toString().replace("\u200B", "")
        if (mText != newText) {
            cancelDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Confirming the prompt finishes without setting a result, dropping the edits.
     */
    override fun onRightClick() {
        finish()
    }

    override fun onLeftClick() {

    }
}
