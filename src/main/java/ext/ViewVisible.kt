package ext

import android.view.View

/** Shows the view, or hides it keeping its space (INVISIBLE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
