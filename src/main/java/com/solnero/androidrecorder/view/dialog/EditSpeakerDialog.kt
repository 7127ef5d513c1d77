/*
 * Edits or adds a speaker name in a dialog with a text field and ten radio options, then hands the
 * original name, the new name and the chosen option index to a callback. setSpeaker fills in the
 * starting name and option, and should run before show, because onCreate's setup copies that name
 * into the field. Every edit is checked as it is typed for empty input, more than 10 characters
 * and characters matched by specialCharRegex. The same three checks run again on the trimmed text
 * at confirm, and the dialog only closes with a result when all of them pass.
 */
package com.solnero.androidrecorder.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.solnero.androidrecorder.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.databinding.ItemRadioBinding
import java.util.regex.Pattern
import app.util.Logger
import app.subtitle4.SpeakerRepo
import app.ui.text.addRegexFilter
import input.EditTextUtils
import ui.toast.ToastManager

/**
 * mode 1 shows the add title and takes the starting name from SpeakerRepo; mode 2 shows the edit
 * title and uses the name passed to setSpeaker; any other mode leaves the title empty.
 */
class EditSpeakerDialog(
    _context: Context,
    private val mode: Int,
    private val speakerId: Long,
    private val speakerType: Int? = null,
    private val callback: (oriName: String, newName: String, index: Int) -> Unit
) : Dialog(_context, R.style.DefaultDialogTheme), TextWatcher {
    private val ctx by lazy {
        _context
    }
    private val tag = "EditSpeakerDialog"
    private val mBinding by lazy {
        ItemRadioBinding.inflate(layoutInflater)
    }
    private var ori = ""
    private var selectIndex = 0
    /**
     * The array order must match the id-to-index mapping in bindEvent, so that selectIndex picks
     * the same button in both directions. Building it here reads mBinding, so the layout is
     * inflated when the dialog is constructed rather than in onCreate.
     */
    private val radios = arrayOf(
        mBinding.optionButton1,
        mBinding.optionButton3,
        mBinding.optionButton4,
        mBinding.optionButton5,
        mBinding.optionButton6,
        mBinding.optionButton7,
        mBinding.optionButton8,
        mBinding.optionButton9,
        mBinding.optionButton10,
        mBinding.optionButton2
    )

    private var oldText: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(tag, "onCreate")
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)
        setup()
        bindEvent()
        mBinding.inputEditText.requestFocus()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    // 绑定事件逻辑
    private fun bindEvent() {
        mBinding.titleView.setOnClickListener {
            this.onCancelClick(it)
        }
        mBinding.subtitleView.setOnClickListener {
            this.onConfirmClick(it)
        }
        mBinding.iconView.setOnClickListener {
            this.onClearClick(it)
        }
        // Maps the checked button id to its position in radios, so optionButton2 is index 9, and
        // an unknown id falls back to 0.
        mBinding.optionGroup.setOnCheckedChangeListener { r, i ->
            val index = when (i) {
                mBinding.optionButton1.id -> 0
                mBinding.optionButton3.id -> 1
                mBinding.optionButton4.id -> 2
                mBinding.optionButton5.id -> 3
                mBinding.optionButton6.id -> 4
                mBinding.optionButton7.id -> 5
                mBinding.optionButton8.id -> 6
                mBinding.optionButton9.id -> 7
                mBinding.optionButton10.id -> 8
                mBinding.optionButton2.id -> 9
                else -> 0
            }
            selectIndex = index
        }
    }

    @SensorsDataInstrumented
    private fun onCancelClick(v: View?) {
        close()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(v: View?) {
        confirm()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onClearClick(v: View?) {
        clear()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 设置逻辑
     */
    private fun setup() {
        // The listener is attached before the starting name is set, so setText(ori) runs
        // onTextChanged and the confirm button and hint start out matching the prefilled name.
        // With an empty ori, no check runs until the first edit.
        mBinding.inputEditText.addTextChangedListener(this)
        if (ori.isNotEmpty()) {
            mBinding.inputEditText.setText(ori)
        }
        var v = when (mode) {
            1 -> context.getString(R.string.sub_4_add)
            2 -> context.getString(R.string.sub_4_edit)
            else -> ""
        }
        mBinding.nameView.text = v
        this.oldText = mBinding.inputEditText.text.toString()
    }

    private val specialCharRegex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？＃＊＆]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]"
    /**
     * find() reports a match anywhere in the string, so one matching character rejects the whole
     * name.
     */
    private fun String.checkSpecial(): Boolean {
        val p = Pattern.compile(specialCharRegex)
        val m = p.matcher(this)
        val b = m.find()
        return b
    }

    private fun clear() {
        mBinding.inputEditText.setText("")
    }

    private fun close() {
        this.dismiss()
    }

    /**
     * The checks run on trimmed text, while onTextChanged checks the raw text. For example, "  Tom
     * " passes both and reaches the callback as "Tom".
     */
    private fun confirm() {
        var text = EditTextUtils.safeGetTrimText(mBinding.inputEditText)
        if (TextUtils.isEmpty(text)) {
            mBinding.valueView.visibility = View.VISIBLE
            mBinding.valueView.text = "说话人不能为空"
            return
        }
        // length counts UTF-16 code units, so 10 Latin letters pass and an 11th fails.
        if (text.length > 10) {
            mBinding.valueView.visibility = View.VISIBLE
            mBinding.valueView.text = "最多不超过${10}个字"
            return
        }
        if (text.checkSpecial()) {
            mBinding.valueView.visibility = View.VISIBLE
            mBinding.valueView.text = "不支持 /:*?<>|等特殊字符"
            return
        }

        callback(ori, text, selectIndex)
        this.dismiss()
    }

    /**
     * Clearing the field after dismissing runs onTextChanged with empty text, which disables
     * confirm and shows the empty-name hint.
     */
    override fun dismiss() {
        super.dismiss()
        mBinding.inputEditText.setText("")
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Each failing check hides the clear icon, disables confirm and shows its message, stopping at
     * the first failure. Only fully valid text re-enables confirm and hides the hint.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(charSequence)) {
            mBinding.iconView.visibility = View.INVISIBLE
            mBinding.subtitleView.isEnabled = false
            mBinding.valueView.visibility = View.VISIBLE
            mBinding.valueView.text = "说话人不能为空"
            return
        }
        if (charSequence.length > 10) {
            mBinding.iconView.visibility = View.INVISIBLE
            mBinding.subtitleView.isEnabled = false
            mBinding.valueView.visibility = View.VISIBLE
            mBinding.valueView.text = "最多不超过${10}个字"
            return
        }
        if (charSequence.toString().checkSpecial()) {
            mBinding.iconView.visibility = View.INVISIBLE
            mBinding.subtitleView.isEnabled = false
            mBinding.valueView.visibility = View.VISIBLE
            mBinding.valueView.text = "不支持 /:*?<>|等特殊字符"
            return
        }
        mBinding.subtitleView.isEnabled = true
        mBinding.iconView.visibility = View.VISIBLE
        mBinding.valueView.visibility = View.INVISIBLE
        mBinding.valueView.text = ""

    }

    override fun afterTextChanged(editable: Editable) {

    }

    /**
     * Returns this so it can be chained before show(). In mode 2 the index must be within 0..9,
     * because it indexes radios directly. If this runs before show, checking the button does not
     * update selectIndex, since bindEvent has not attached its listener yet, which is why the
     * index is stored directly here.
     */
    fun setSpeaker(speakerName: String = "", index: Int = 0): EditSpeakerDialog {
        if (mode == 2) {
            this.ori = speakerName
            this.selectIndex = index
        } else {
            // For add mode, the starting name and option index both come from
            // SpeakerRepo.nextSpeakerLabel for this speakerId, and the passed arguments are
            // ignored.
            val (n, i) = SpeakerRepo.nextSpeakerLabel(speakerId)
            this.ori = n
            this.selectIndex = i
        }
        radios[this.selectIndex].setChecked(true)
        mBinding.inputEditText.setMaxLengthEditTextListener {
            // 超出最大长度提示
            ToastManager.showNonEmptyMessage(ctx.getString(R.string.input_limit))
        }
        // Registers the same pattern as an input filter with its own toast, alongside the
        // max-length toast above.
        mBinding.inputEditText.addRegexFilter(
            specialCharRegex
        ) {
            ToastManager.showNonEmptyMessage(ctx.getString(R.string.input_hint3))
        }
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        return this
    }

    companion object
}
