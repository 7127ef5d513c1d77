package ext

import android.widget.EditText

/** Puts the cursor after the last character of the field. */
fun EditText.setSelectionEnd() {
    setSelection(text?.length ?: 0)
}
