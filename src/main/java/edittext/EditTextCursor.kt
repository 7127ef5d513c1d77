package edittext

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Shows the caret at the end of the text and opens the soft keyboard on this field. */
fun EditText.showCursor() {
    isCursorVisible = true
    requestFocus()
    setSelection(text.length)
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
