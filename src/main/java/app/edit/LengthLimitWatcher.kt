/*
 * Undoes any edit that pushes the length reported by getTextLengthBlock above maxLength, and
 * otherwise reports the new length. onTextChanged records the span just inserted, and
 * afterTextChanged deletes that span when over the limit, so both callbacks must run in that order
 * for each edit.
 */
package app.edit

import android.text.Editable
import android.text.TextWatcher
import android.util.Log

class LengthLimitWatcher(
    private val maxLength: Int,
    private val onTextLengthBlock: (textLength: Int) -> Unit,
    private val getTextLengthBlock: () -> Int
) : TextWatcher {

    private var startIndex = -1
    private var changeEnd = -1

    override fun afterTextChanged(s: Editable) {
        Log.d("HandlerTextWatcher", "afterTextChanged() called with: s = $s")
        val textLength = getTextLengthBlock.invoke()
        if (textLength > maxLength) {
            s.delete(startIndex, changeEnd)
        } else {
            onTextLengthBlock.invoke(textLength)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Log.d("HandlerTextWatcher", "onTextChanged() called with: s = $s, start = $start, before = $before, count = $count")
        startIndex = start
        // For example, typing 3 chars at position 10 stores 10 and 13, the span removed if the
        // limit is passed.
        changeEnd = start + count
    }

    companion object {}
}
