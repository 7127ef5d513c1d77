/*
 * Keeps an EditText free of chars that FileNameUtils finds invalid in file names by restoring the
 * last accepted text. afterTextChanged checks each edit: valid text becomes the new cached value,
 * while invalid text is swapped for the cache, also shown as the hint. textChangedBlock is told
 * which case happened.
 */
package app.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.FileNameUtils
import app.util.Logger

class RevertTextWatcher(private val editText: EditText, private val textChangedBlock: (isInvalid: Boolean) -> Unit) : TextWatcher {

    /**
     * Starts as the field's text when the watcher is built, so that text is restored on the first
     * invalid edit.
     */
    private var cacheString = editText.text.toString()
    private var selectionStart = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        selectionStart = editText.selectionStart
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Logger.e("SpecialTextWatcher", "onTextChanged $s")
    }

    override fun afterTextChanged(s: Editable?) {
        Logger.e("SpecialTextWatcher", "afterTextChanged mCacheString:$cacheString ")
        if (FileNameUtils.hasInvalidFileChars(editText.text.toString()).not()) {
            cacheString = editText.text.toString()
            textChangedBlock(false)
        } else {
            editText.setText(cacheString)
            editText.hint = cacheString
            editText.setSelection(cacheString.length)
            textChangedBlock(true)
        }
    }
}
