/*
 * Edits a string passed in the launching intent and returns the current text to the caller as an
 * activity result. createIntent stores it under "key.data"; onCreate loads it into the data-bound
 * StringEditViewModel and attaches a 300-character watcher that posts the trimmed length, with a
 * trim callback that toasts the limit. Back and the left view return RESULT_OK, while the right
 * view returns RESULT_CANCELED.
 */
package com.solnero.androidrecorder.module.record.activity.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import app.databinding.StringEditBinding
import app.edit.MaxLengthTextWatcher
import app.ui.text.getTrimmedLength
import app.ui.showLongToastText
import app.util.Logger

class StringEditActivity : BaseActivity() {

    private val viewModel: StringEditViewModel by viewModels()

    private lateinit var binding: StringEditBinding

    override fun onBackPressed() {
        // Runs for both the system back key and the left view, so either path reports RESULT_OK
        // with whatever text is in the field at that moment.
        setResultString(Activity.RESULT_OK, binding.editText.text.toString())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_string_edit)
        binding.setEditViewModel(viewModel)
        binding.lifecycleOwner = this

        // A missing extra becomes an empty string; the key must match the one written by
        // createIntent.
        viewModel.setEditString(intent.getStringExtra("key.data").orEmpty())
        binding.hintTextView.isEnabled = false
        binding.hintTextView.text = getString(R.string.release_to_split_paragraphs_to_marks)

        binding.leftTextView.setOnClickListener {
            onBackPressed()
        }
        // Leaves without going through the overridden onBackPressed, so the result code stays RESULT_CANCELED
        binding.rightTextView.setOnClickListener {
            setResultString(Activity.RESULT_CANCELED, binding.editText.text.toString())
            super.onBackPressed()
        }

        // The limit of 300 matches the view model's maxLength default, so change both together.
        val lengthTextWatcher = MaxLengthTextWatcher(binding.editText, 300) {
            trackHdEventButtonClick(
                this@StringEditActivity,
                R.string.button_sure_text_change,
                R.string.edit_text
            )
            // postValue queues the update for the main thread, so observers of inputLength may see
            // it slightly after the field changes.
            viewModel.inputLength.postValue(binding.editText.getTrimmedLength())
        }
        lengthTextWatcher.trimCallback = {
            val maxLengthToast = String.format(
                getString(R.string.input_is_to_limit_format),
                lengthTextWatcher.maxLength
            )
            showLongToastText(maxLengthToast)
        }
        binding.editText.addTextChangedListener(lengthTextWatcher)
    }

    companion object {

        fun createIntent(
            activity: Activity,
            editString: String
        ): Intent {
            Logger.log("GotoActivityUtil", "createStringEditActivityIntent :$editString")
            val intent = Intent(activity, StringEditActivity::class.java)
            intent.putExtra("key.data", editString)

            return intent
        }
    }
}
