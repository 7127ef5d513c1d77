/*
 * Builds, without starting, an animator that shrinks a view to 80% and back over 1000 ms with
 * deceleration, repeating forever. The caller starts and cancels it, and the 100 ms delay precedes
 * only the first cycle.
 */
package app.pay

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.DecelerateInterpolator

object ScalePulseAnimator {
    fun createPulseAnimator(view: View): ObjectAnimator {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f, 1.0f)
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = DecelerateInterpolator()
            startDelay = 100
        }
    }
}
