/*
 * Lets an EditText ask SoftKeyboardUtil to show the soft keyboard delayed.
 */
package app.edit

import android.widget.EditText
import app.keyboard.SoftKeyboardUtil

fun EditText.showSoftKeyboardDelayed() {
    SoftKeyboardUtil.showSoftKeyboardDelayed(context, this)
}
