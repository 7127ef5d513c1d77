package app.subtitle4;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

/**
 * Publishes integer progress at once, then holds later values back for 200 ms using pending
 * message 1.
 */
public class ThrottledProgress {
    private int progress = 0;
    private Double progressValue = 0D;
    public MutableLiveData<Integer> intProgress = new MutableLiveData<>();
    public MutableLiveData<Double> doubleProgress = new MutableLiveData<>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    intProgress.postValue(progress);
                    break;
                case 2:
                    doubleProgress.postValue(progressValue);
                    break;
            }
        }
    };

    // Publishes at most once per 200 ms; newer values go out with the delayed message
    public void updateProgress(int progress) {
        boolean hasNotifyProgressMsg = handler.hasMessages(1);
        if (hasNotifyProgressMsg) {
            this.progress = progress;
            return;
        }

        this.progress = progress;
        this.intProgress.postValue(progress);
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Drops any pending delayed publish and emits the given value at once, through p rather than
     * m.
     */
    public void flushProgress(int progress) {
        this.progress = progress;
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }

        intProgress.setValue(this.progress);
    }
}
