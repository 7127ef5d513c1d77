/*
 * Bundles a key code with its KeyEvent so both travel as one value.
 */
package app.garradex

import android.view.KeyEvent

data class KeyDownResult(
    var keyCode: Int,
    var event: KeyEvent
)
