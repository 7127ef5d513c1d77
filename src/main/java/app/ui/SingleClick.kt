package app.ui

import android.view.View
import app.util.ClickThrottle

/** Click listener that lets through one tap per 500 ms, so a double tap acts once. */
fun View.setSingleClickListener(block: (View) -> Unit) {
    setOnClickListener { if (ClickThrottle.tryAcquire(500)) block(it) }
}
