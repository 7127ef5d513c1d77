package ext

import android.view.View
import app.util4.ViewUtil

/** A click that lets through one tap per 500 ms (ViewUtil.clickWithTrigger), as the polyphone picker uses it. */
fun <T : View> T.clickWithDelay(block: (T) -> Unit) = ViewUtil.clickWithTrigger(this, 500, block)
