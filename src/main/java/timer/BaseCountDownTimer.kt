package timer

import android.os.CountDownTimer

/**
 * A countdown of a whole number of seconds that ticks once a second with the milliseconds left
 * (the coupon and VIP-renewal dialogs show them as hh:mm:ss) and calls onFinish at zero. start
 * begins it again from the full length; cancel stops it without onFinish.
 */
abstract class BaseCountDownTimer(totalSeconds: Long) {

    private val timer = object : CountDownTimer(totalSeconds * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            this@BaseCountDownTimer.onTick(millisUntilFinished)
        }

        override fun onFinish() {
            this@BaseCountDownTimer.onFinish()
        }
    }

    abstract fun onTick(d: Long)

    abstract fun onFinish()

    fun start() {
        timer.cancel()
        timer.start()
    }

    fun cancel() {
        timer.cancel()
    }
}
