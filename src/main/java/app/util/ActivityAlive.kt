package app.util

import android.app.Activity

/** True while the activity can still host a dialog or a share (not finishing, not destroyed). */
fun Activity.isActivityAlive(): Boolean = !isFinishing && !isDestroyed
