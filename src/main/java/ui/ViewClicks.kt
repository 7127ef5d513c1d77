package ui

import android.view.View
import app.util4.ViewUtil

/** A click that lets through one tap per 500 ms (ViewUtil.clickWithTrigger), as the About and settings rows use it. */
fun <T : View> T.setOnClick(block: (T) -> Unit) = ViewUtil.clickWithTrigger(this, 500, block)

/** The same throttled click where the settings screen calls it onSingleClick. */
fun <T : View> T.onSingleClick(block: (T) -> Unit) = ViewUtil.clickWithTrigger(this, 500, block)
