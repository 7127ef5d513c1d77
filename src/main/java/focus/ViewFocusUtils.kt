package focus

import android.view.View
import android.widget.EditText

/** Focus and edit state of the editor and title fields. */
object ViewFocusUtils {

    /** Makes the view focusable and takes focus, or gives focus up and stops it being focusable. */
    fun setFocus(view: View, focus: Boolean) {
        view.isFocusable = focus
        view.isFocusableInTouchMode = focus
        if (focus) view.requestFocus() else view.clearFocus()
    }

    /** Starts editing (focus with the cursor shown) or ends it (focus dropped, cursor hidden). */
    fun setEditing(editText: EditText, editing: Boolean) {
        setFocus(editText, editing)
        editText.isCursorVisible = editing
    }

    /** A read-only field keeps its text but takes no focus and no input. */
    fun setReadOnly(editText: EditText, readOnly: Boolean) {
        editText.isFocusable = !readOnly
        editText.isFocusableInTouchMode = !readOnly
        editText.isCursorVisible = !readOnly
        editText.isLongClickable = !readOnly
        if (readOnly) editText.clearFocus()
    }
}
