/*
 * Shows a two-column picker of recognition languages, with categories in the first column and the
 * languages of each category in the second. The picker is built once in init. Each call to show
 * sets the callbacks, loads data from RecognizeLanguageManager and preselects a row. On confirm,
 * notifyOkSelected fetches the grouped list again, saves it, checks both indices and hands the
 * first index and the chosen bean to the caller. Cancel goes through the cancelCallback field,
 * because the cancel listener is registered only once.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.graphics.Color
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean
import com.solnero.androidrecorder.view.pickview.OptionsPickerView
import com.solnero.androidrecorder.view.pickview.PickerBuilder
import app.language.RecognizeLanguageManager

/**
 *
 * 选择识别语言
 *
 */
class LanguagePicker(private val context: Context) {

    /**
     * Built only in init, but still nullable, so every user reads it into a local and null-checks
     * it.
     */
    private var picker: OptionsPickerView<Any>? = null
    private val languageData = RecognizeLanguageManager()
    /**
     * The init listener reads this field when the cancel button is clicked, so the callback from
     * the latest show is the one that runs.
     */
    private var cancelCallback: (() -> Unit)? = null

    init {
        picker = PickerBuilder(context).addOnCancelClickListener {
            cancelCallback?.invoke() // 取消
        }.setTitleText(context.getString(R.string.select_recognize_language_title))
            .setSubmitText(context.getString(R.string.done)).setTextSize(15)
            .setTitleBgColor(Color.parseColor("#EEEEEE"))
            .setCancelColor(Color.parseColor("#999999"))
            .setSubmitColor(Color.parseColor("#1675FE"))
            .setTextColorCenter(Color.parseColor("#666666")).setTitleColor(Color.parseColor("#333333"))
            .setLabels(
                context.getString(R.string.auto_language_chinese),
                context.getString(R.string.select_recognize_language_title),
                ""
            ).setOutSideCancelable(true).build() as OptionsPickerView<Any>

    }


    /**
     * Returns true only if the picker existed, was visible and has now been dismissed, so the
     * caller can tell whether anything was closed.
     */
    fun dismissIfShowing(): Boolean {
        val b = picker
        if (b != null && b.isShowing) {
            b.dismiss()
            return true
        }
        return false
    }

    /**
     * The list is saved even when an index is out of range. For example, with two groups and i =
     * 2, or with i2 past the group's size, okCallback is not invoked.
     */
    private fun notifyOkSelected(okCallback: (Int, RecognizeLanguageBean) -> Unit, i: Int, i2: Int) {
        val list = languageData.getGroupedLanguages()

        // 保存数据
        languageData.saveCacheTypeList(list)

        if (list.size > i) {
            val listParent = list[i]
            if (listParent.size > i2) {
                val listContent: RecognizeLanguageBean = listParent[i2]
                okCallback.invoke(i, listContent) // 确定
            }
        }
    }

    fun show(okCallback: (Int, RecognizeLanguageBean) -> Unit, cancelCallback: () -> Unit, dismissCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
        val b = picker
        if (b != null) {
            // The listener is replaced on every show so the latest okCallback is used, and the
            // third and fourth indices are ignored.
            b.setOnOptionsSelectListener { i, i2, _, _ ->
                notifyOkSelected(okCallback, i, i2)
            }

            b.setPicker(
                languageData.getCategories() as List<Any>,
                languageData.getGroupedLanguages() as List<MutableList<Any>>
            )
            b.setCyclic(false)
            // The first column always starts at 0, and the second column starts at the index the
            // manager reports.
            b.setSelectOptions(0, languageData.getSelectedLanguageIndex())
            b.setOnDismissListener {
                dismissCallback.invoke()
            }
            b.show()
        }
    }

}
