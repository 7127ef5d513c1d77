package app.timer;

import android.os.CountDownTimer;

/**
 * Counts down whole seconds on the main thread: onTick gets the seconds left (total, total-1 ... 1),
 * then onFinish. cancel stops it without calling onFinish.
 */
public abstract class CountdownTimer {
    private final CountDownTimer timer;

    public CountdownTimer(long totalSeconds) {
        timer = new CountDownTimer(totalSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountdownTimer.this.onTick((millisUntilFinished + 999L) / 1000L);
            }

            @Override
            public void onFinish() {
                CountdownTimer.this.onFinish();
            }
        };
    }

    public abstract void onTick(long secondsLeft);

    public abstract void onFinish();

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
