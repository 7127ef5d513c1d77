/*
 * Drives a one-minute countdown on a verification-code TextView. Each tick disables the view and
 * shows the remaining time with a seconds suffix. Finishing re-enables it as
 * ResendChecker.canResend allows and shows the resend text. The view is held weakly, and onFinish
 * clears the timer and listener so the next start builds a fresh timer.
 */
package ui.countdown;

import android.content.Context;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import app.timer.CountdownTimer;
import app.time.TimeParser;

public class LoginCountdown {
    private final String tag = "LoginTimeCounter";
    private CountdownTimer timer;
    private WeakReference<TextView> viewRef;
    private boolean running = false;
    private ResendChecker listener = null;

    public boolean isRunning() {
        return running;
    }

    public void start(Context context, TextView view_getAuthCode, ResendChecker listener) {
        this.listener = listener;
        viewRef = new WeakReference<>(view_getAuthCode);
        running = true;
        String s_s = context.getString(R.string.text_s);
        // A second start while a timer exists restarts that timer; it keeps the first call's
        // suffix text but reads viewRef and listener afresh.
        if (timer == null) {
            timer = new CountdownTimer(TimeUnit.MINUTES.toSeconds(1)) {

                @Override
                public void onTick(long l) {
                    // Ticks arriving after stop leave the view alone.
                    if (!running) return;
                    TextView viewInTimer = viewRef.get();
                    if (viewInTimer != null) {
                        viewInTimer.setEnabled(false);
                        viewInTimer.setText(TimeParser.format(l) + s_s);
                    }
                }

                @Override
                public void onFinish() {
                    TextView viewInTimer = viewRef.get();
                    if (viewInTimer != null) {
                        // With no ResendChecker the view is re-enabled.
                        viewInTimer.setEnabled(LoginCountdown.this.listener != null ? LoginCountdown.this.listener.canResend() : true);
                        viewInTimer.setText(R.string.text_resend);
                    }
                    running = false;
                    timer = null;
                    LoginCountdown.this.listener = null;
                }
            };
        }
        timer.start();
    }

    public void stop() {
        this.running = false;
        if (timer != null) {
            timer.cancel();
            // Calling onFinish directly restores the view and clears the timer and listener right
            // away.
            timer.onFinish();
        }
    }

    public interface ResendChecker {
        boolean canResend(); // 检查是否可以重发验证码
    }
}
