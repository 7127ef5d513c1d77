package app.ui

import android.app.Activity
import android.app.Dialog

/** Shows the dialog on this activity unless the activity is going away or it is already showing. */
fun Activity.openDialog(dialog: Dialog) {
    if (isFinishing || isDestroyed || dialog.isShowing) return
    dialog.show()
}
