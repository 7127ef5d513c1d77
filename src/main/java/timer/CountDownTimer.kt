package timer

/** The seconds countdown the keep-pay dialog runs (the same timer as [BaseCountDownTimer]). */
typealias CountDownTimer = BaseCountDownTimer
