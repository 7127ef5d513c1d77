package app.ext

import android.view.View

/** Click listener given as a lambda; returns the view so calls can be chained. */
fun <T : View> T.click(block: (T) -> Unit): T {
    setOnClickListener { block(this) }
    return this
}
