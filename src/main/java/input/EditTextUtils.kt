package input

import android.widget.EditText

object EditTextUtils {
    /** The field's text without surrounding blanks; "" when it has none. */
    fun safeGetTrimText(editText: EditText?): String = editText?.text?.toString()?.trim() ?: ""
}
