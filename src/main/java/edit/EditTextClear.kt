package edit

import android.widget.EditText

/** Empties the field's text; its hint then shows. */
fun EditText.clearText() {
    text?.clear()
}
