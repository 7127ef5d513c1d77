/*
 * Adds a ScrollView helper that scrolls its content back to the origin.
 */
package app.viewext

import android.widget.ScrollView

fun ScrollView.scrollToTop() {
    scrollTo(0,0)
}
