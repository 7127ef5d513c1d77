package ext

import android.view.View
import androidx.fragment.app.DialogFragment
import app.util4.DialogUtils

/** Click listener given as a lambda (the clicked view is passed on). */
fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/** Asks for the soft keyboard when the dialog's window gets focus (see DialogUtils.adjustSoftInputPan). */
fun DialogFragment.setSoftInputMode() {
    DialogUtils.adjustSoftInputPan(this)
}
