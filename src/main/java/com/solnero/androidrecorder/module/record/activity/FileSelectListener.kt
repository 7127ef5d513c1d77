/*
 * Handles a chosen foreground/background file pair: it logs a click event, registers each non-null
 * file on the editor and splices that file's content into the editor text. Foreground content goes
 * after punctuation separators, background content before each line break, and each rewrite
 * replaces the whole editable.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.module.record.dialog.FilePairChangeListener
import ttsutil.trackTtsEvent

class FileSelectListener constructor(private val activity: CalnoTroActivity) :
    FilePairChangeListener {

    override fun onFilePairChanged(foreground: FileExtra?, background: FileExtra?) {
        activity.trackTtsEvent(
            activity.sourcePage,
            R.string.click_text_to_voice_insert_audio_wrapper_btn,
            activity.getString(R.string.statistic_interval)
        )
        val editText = activity.binding.editText
        editText.editableText.let { it ->
            if (foreground != null) {
                editText.addFileExtra(foreground)
                var text = it.toString()
                // Separators are single CJK or ASCII punctuation, any two of dash, bar or ellipsis
                // in a row, and a non-digit followed by a period, so a decimal such as 3.5 is not
                // matched.
                val splitRegSet = mutableListOf<String>().apply {
                    add("[。，；！：？,;!～~:?]");
                    add("[—|…]{2}");
                    add("\\D\\.")
                }
                // Insert the foreground content after every distinct separator match
                splitRegSet.forEach { currentReg ->
                    mutableListOf<String>().apply {
                        val matchedValue = Regex(currentReg)
                        matchedValue.findAll(text.toString()).forEach { result ->
                            if (!contains(result.value)) {
                                add(result.value)
                                text = text.replace(
                                    result.value,
                                    result.value + foreground.content
                                )
                            }
                        }
                    }
                }
                it.clear()
                it.insert(0, text)
            }
            if (background != null) {
                editText.addFileExtra(background)
                val regExp = Regex("\n")
                // Every newline gets the background content placed before it, so text with no
                // newline gains no background content.
                val s = regExp.replace(it.toString(), background.content + "\n")
                it.clear()
                it.insert(0, s)
            }
        }
    }

}
