/*
 * A dialog where the user types one pinyin syllable with a tone digit, checked on every keystroke,
 * and submits it into a shared SelectPinyin. The dialog is its own TextWatcher: onTextChanged
 * toggles the clear icon, the error note and whether confirm is enabled. On confirm, submitPinyin
 * logs analytics, appends a Pinyin, copies the checkbox into replaceAll and passes the result to
 * onSelected. The binding exists only after onCreate, so every member touching it needs the dialog
 * to have been created.
 */
package com.solnero.androidrecorder.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.record.activity.Pinyin
import com.solnero.androidrecorder.module.record.activity.SelectPinyin
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.databinding.PayCommentItemBinding
import ui.DialogUtils
import input.EditTextUtils
import app.keyboard.SoftKeyboardUtil
import app.util.Logger
import app.recognize.toAudioNameRes
import app.thread.ThreadUtils
import java.util.regex.Pattern

class PinyinInputDialog(context: Context,
                        private val sourceType: Int,
                        private val pinyinStore: SelectPinyin,
                        private val onSelected: (String) -> Unit) : Dialog(context, R.style.PasswordDialogStyle), TextWatcher {
    private val logTag = "CustomPinyinDialog"

    private lateinit var binding: PayCommentItemBinding
    private val appContext by lazy { context }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(logTag, "onCreate")
        binding = PayCommentItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        bindTextWatcher()
        bindClickListeners()
        // Posted with a 200 ms delay so the keyboard request runs after show has finished rather
        // than during creation.
        ThreadUtils.postDelayed({ focusAndShowKeyboard() }, 200)
    }

    /**
     * textName acts as cancel, textSubtitle as confirm and imageView as the clear icon.
     */
    private fun bindClickListeners() {
        binding.textName.setOnClickListener { onCancelClicked(it) }
        binding.textSubtitle.setOnClickListener { onConfirmClicked(it) }
        binding.imageView.setOnClickListener { onClearClicked(it) }
    }

    @SensorsDataInstrumented
    private fun onCancelClicked(v: View) {
        dismissDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onConfirmClicked(v: View) {
        submitPinyin()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onClearClicked(v: View) {
        clearInput()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun bindTextWatcher() {
        binding.editText.addTextChangedListener(this)
        // Tapping anywhere on layoutInput flips the checkbox, so the box itself need not be hit.
        binding.layoutInput.setOnClickListener { onCheckboxClicked(it) }
    }

    @SensorsDataInstrumented
    private fun onCheckboxClicked(v: View) {
        binding.checkBox.isChecked = !binding.checkBox.isChecked
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Accepts one to five lowercase ASCII letters followed by one tone digit 1 to 5: "hao3"
     * passes, while "hao", "Hao3" and "hao6" fail.
     */
    private fun isValidPinyin(s: String): Boolean {
        if (s.length < 2) {
            return false
        }

        // 创建 Pattern 对象
        val r = Pattern.compile("^([a-z]{1,5}[1-5])$")
        val m = r.matcher(s)
        return m.matches()
    }

    private fun clearInput() {
        binding.editText.setText("")
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(str: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Runs on every edit: empty text hides the clear icon, and any text failing isValidPinyin,
     * empty included, shows the error note and disables the confirm view.
     */
    override fun onTextChanged(str: CharSequence, start: Int, before: Int, count: Int) {
        val flag = TextUtils.isEmpty(str)
        if (flag) {
            binding.imageView.visibility = View.INVISIBLE
        } else {
            binding.imageView.visibility = View.VISIBLE
        }
        val isValidPinyin = isValidPinyin(str.toString())
        if (!isValidPinyin) {
            binding.textNote.setText(R.string.name_can_not_exist)
            binding.textNote.visibility = View.VISIBLE
        } else {
            binding.textNote.visibility = View.INVISIBLE
        }
        binding.textSubtitle.isEnabled = isValidPinyin
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun submitPinyin() {
        val audioNameRes = toAudioNameRes(sourceType)
        // One click event is logged on every confirm, and a second with a different label resource
        // when the checkbox is ticked.
        trackHdEventButtonClick(context, R.string.two_layer_dialog_btn_4, audioNameRes, R.string.two_layer_dialog_btn_1, R.string.two_layer_dialog_btn_3)
        if (binding.checkBox.isChecked) {
            trackHdEventButtonClick(context, R.string.two_layer_dialog_btn_4, audioNameRes, R.string.two_layer_dialog_btn_2, R.string.two_layer_dialog_btn_3)
        }
        // The text is trimmed first; an empty result keeps the dialog open and shows the error
        // note.
        val input = EditTextUtils.safeGetTrimText(binding.editText)
        if (TextUtils.isEmpty(input)) {
            binding.textNote.setText(R.string.name_can_not_exist)
            binding.textNote.visibility = View.VISIBLE
            return
        }
        val pinyin = Pinyin(input, input)
        pinyinStore.pinyin.add(pinyin)
        pinyinStore.replaceAll = binding.checkBox.isChecked
        // indexOf finds the first entry equal to the new Pinyin under its equals, and that entry's
        // numberPy is what onSelected receives.
        onSelected(pinyinStore.pinyin[pinyinStore.pinyin.indexOf(pinyin)].numberPy)
        dismiss()
    }

    /**
     * Shows the dialog through DialogUtils and returns it so construction and display can be
     * chained.
     */
    fun registerSelf(): PinyinInputDialog {
        DialogUtils.show(this)
        return this
    }

    private fun focusAndShowKeyboard() {
        val context = appContext
        SoftKeyboardUtil.showSoftKeyboardDelayed(context, binding.editText)
    }

    /**
     * Emptying the input lets a reused instance start blank; it also triggers onTextChanged again.
     */
    override fun dismiss() {
        super.dismiss()
        binding.textNote.text = ""
        binding.textNote.visibility = View.INVISIBLE
        binding.editText.setText("")
    }
}
