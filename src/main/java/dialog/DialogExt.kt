package dialog

import android.app.Dialog
import app.util4.DialogUtils

/** Shows the dialog unless it is missing or already showing (DialogUtils.showSafely). */
fun Dialog?.showSafely() = DialogUtils.showSafely(this)

/** Dismisses the dialog if it is showing (DialogUtils.dismissSafely). */
fun Dialog?.dismissSafely() = DialogUtils.dismissSafely(this)
