/*
 * Turns a recording's status item into a single status-bar notification that each call posts again
 * under the same id. Callers set the recording type and the screen to reopen on the shared
 * instance, then call updateNotification. That method picks the title from the item's state, and
 * show builds the notification. Set the screen class before the first show, or the notification
 * cannot be tapped.
 */
package recorder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.solnero.androidrecorder.R;

import java.util.Locale;

import app.recorder.RecordStatusItem;
import com.pridaria.audio.core.NotificationStatusBarReceiver;

/**
 * The status-bar notification of a running recording: recording or paused, the elapsed time, and the
 * error tip while there is one. Tapping it brings back the screen that started the recording (action TYPE_APP).
 */
public final class RecorderNotifyManager {
    private static final String CHANNEL_ID = "recorder";
    /**
     * One fixed id, so each show replaces the earlier notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 0x5e0;
    private static final RecorderNotifyManager INSTANCE = new RecorderNotifyManager();

    /** Recording type of the screen that started the recording (0..4, see RecorderServiceModel). */
    private int progress;
    /**
     * The screen the tap opens; while it is null the notification gets no tap action.
     */
    private Class<?> activityClass;

    private RecorderNotifyManager() {
    }

    public static RecorderNotifyManager getInstance() {
        return INSTANCE;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public void showRecording(RecordStatusItem item) {
        show(item, Utils.getApp().getString(R.string.recording));
    }

    public void showPaused(RecordStatusItem item) {
        show(item, Utils.getApp().getString(R.string.recorder_notify_paused));
    }

    /** Shows the item in the state it holds: running -> recording, idle -> the app name, else paused. */
    public void updateNotification(RecordStatusItem item) {
        Context context = Utils.getApp();
        if (item.isRunning()) {
            showRecording(item);
        } else if (item.isIdle()) {
            show(item, context.getString(R.string.app_name));
        } else {
            showPaused(item);
        }
    }

    private void show(RecordStatusItem item, String title) {
        Context context = Utils.getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service nothing is shown.
        if (manager == null) return;
        // Channels exist only from Android O; creating one again with the same id keeps the
        // existing channel, so doing it on every show is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.recording), NotificationManager.IMPORTANCE_LOW));
        }
        // Whole seconds, rounded down: for example 3725400 ms gives 3725 s, which the format shows
        // as 01:02:05.
        long seconds = item.getCurrentMs() / 1000;
        String text = item.getErrorTips().isEmpty()
                ? String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : item.getErrorTips();
        // setOnlyAlertOnce keeps repeated updates from alerting again, and the notification stays
        // ongoing (not swipeable) unless the item is idle.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setOngoing(!item.isIdle());
        if (activityClass != null) {
            // SINGLE_TOP reuses the screen when it is already on top rather than stacking a new
            // copy.
            Intent intent = new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(NotificationStatusBarReceiver.EXTRA_TYPE, "TYPE_APP");
            // The recording type is the request code, so each type keeps its own pending intent,
            // and FLAG_UPDATE_CURRENT refreshes that intent's extras.
            builder.setContentIntent(PendingIntent.getActivity(context, progress, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
