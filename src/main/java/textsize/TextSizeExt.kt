package textsize

import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView

/** The caret position, kept inside the text (0 when there is no selection). */
fun EditText.getSelectionOffset(): Int = selectionStart.coerceIn(0, text.length)

/** Sets the text size in sp. */
fun TextView.setTextSizeSp(size: Float) = setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
