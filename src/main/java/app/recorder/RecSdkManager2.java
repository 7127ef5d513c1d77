/*
 * Drives a recording service through static calls. Each command method checks the initialized
 * flag, puts a message-type code and its extras into an Intent for RecSdkService, and starts the
 * service with it. Results come back as local broadcasts on the com.audiosdk.ACTION_MSG action,
 * which init routes to one shared receiver. That receiver updates the recording and pending flags
 * and forwards each event to the single listener. All state is static, so init must run before
 * events can arrive, and release stops the service, clears the listener and unregisters the
 * receiver.
 */
package app.recorder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.pridaria.audio.core.RecSdkService;
import com.welbevel.utilslib.utils.LogUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MusicFilterType;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

public class RecSdkManager2 {

    /**
     * Starts true, so the command methods pass their guard even before init; release sets it
     * false, after which they throw IllegalStateException until init runs again on API 21+.
     */
    private static boolean initialized = true;

    /**
     * One listener is shared by every caller, and each receiver callback checks it for null, so
     * events that arrive before setListener or after release are dropped.
     */
    private static RecordListener listener = null;

    private static boolean recording = false;
    /**
     * Cleared by the start, failed and success events; only setPending sets it to true.
     */
    private static boolean pending = false;

    private static Context appContext;

    /// 广播监听 回调
    private static final RecordEventReceiver receiver = new RecordEventReceiver() {
        @Override
        protected void onAppData(short[] data, int len) {
            if (listener != null) {
                listener.onAppData(data, len);
            }
        }

        @Override
        protected void onRecordStatus(int duration) {
            if (listener != null) {
                listener.onGetRecordStatus(duration);
            }
        }

        @Override
        protected void onMicData(short[] data, int len) {
            if (listener != null) {
                listener.onMICData(data, len);
            }
        }

        // The flags change before the listener is called, so isRecording already returns true
        // inside onRecordStart.
        @Override
        protected void onRecordStart() {
            recording = true;
            pending = false;
            if (listener != null) {
                listener.onRecordStart();
            }
        }

        // Failure and success both end the recording, and the flags are reset before the callback
        // so the listener sees the final state.
        @Override
        protected void onRecordFailed(int code, String msg) {
            recording = false;
            pending = false;
            if (listener != null) {
                listener.onRecordFailed(code, msg);
            }
        }

        @Override
        protected void onRecordSuccess() {
            recording = false;
            pending = false;
            if (listener != null) {
                listener.onRecordSuccess();
            }
        }
    };

    public static boolean isPending() {
        return pending;
    }

    public static void pauseRecord(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        final Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 7);
        startServiceCompat(context, intent);
    }

    public static void stopRecord(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        final Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 3);
        startServiceCompat(context, intent);
    }

    /**
     * Stops the service through the caller's application context but unregisters from the context
     * stored by init. Any exception from unregistering is only logged, so the flag and listener
     * are cleared either way.
     */
    public static void release(Context context) {
        Context appContext = context.getApplicationContext();
        final Intent intent = new Intent(appContext, RecSdkService.class);
        appContext.stopService(intent);
        initialized = false;
        listener = null;
        try {
            LocalBroadcastManager.getInstance(RecSdkManager2.appContext).unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    public static RecSdkManager2.RecordListener getListener() {
        return listener;
    }

    public static boolean init(Context context) {
        // Below API 21 nothing is registered, and the current initialized value is returned
        // unchanged. Each recorder inits again: the receiver is registered once, so each event arrives once.
        if (!CoreUtils.hasL()) {
            Log.e("RecSdkManager", "initilize: Low API level, need 21+.");
        } else {
            // Stored so that release can unregister from the same LocalBroadcastManager instance.
            appContext = context.getApplicationContext();
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("com.audiosdk.ACTION_MSG"));
            initialized = true;
        }
        return initialized;
    }

    public static boolean isRecording() {
        return recording;
    }

    public static void resumeRecord(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        final Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 8);
        startServiceCompat(context, intent);
    }

    public static void setListener(RecSdkManager2.RecordListener rs) {
        listener = rs;
    }

    public static void setMusicType(Context context,MusicFilterType musicType) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        final Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 13);
        // A non-null type is sent as its ordinal boxed in an Integer, so a constant at index 2
        // sends 2; null sends the MUSIC_FILTER_NORMAL constant itself.
        intent.putExtra("intent_extra_rec_music_type",
                musicType != null ? (Serializable) Integer.valueOf(musicType.ordinal()) :
                        (Serializable) MusicFilterType.MUSIC_FILTER_NORMAL);
        startServiceCompat(context, intent);
    }

    /**
     * Overrides the flag the receiver keeps; the next start, failed or success event overwrites it
     * again.
     */
    public static void setRecording(boolean recording) {
        RecSdkManager2.recording = recording;
    }

    public static void setPending(boolean pending) {
        RecSdkManager2.pending = pending;
    }

    /**
     * RecordConfig is Serializable, which lets it travel as an Intent extra; authBundle goes under
     * ar_auth_bundle.
     */
    public static void startRecord(Context context, RecordConfig config, Bundle authBundle) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        final Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 2);
        intent.putExtra("ar_auth_bundle", authBundle);
        intent.putExtra("intent_extra_rec_config", config);
        startServiceCompat(context, intent);
    }

    /**
     * From API 26 the platform limits plain service starts from the background, so
     * startForegroundService is used there; older versions use startService.
     */
    private static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Works like startRecord but sends type 14 and an audio source int in place of a RecordConfig.
     */
    public static void startRecordWithSource(Context context, int audioSource, Bundle authBundle) {
        if (!initialized) {
            throw new IllegalStateException("Audio Record sdk not initialized!");
        }
        final Intent intent = new Intent(context, RecSdkService.class);
        intent.putExtra("com.audiosdk.messageType", 14);
        intent.putExtra("ar_auth_bundle", authBundle);
        intent.putExtra("intent_extra_rec_audio_source", audioSource);
        startServiceCompat(context, intent);
    }

    /**
     * Each event is forwarded here by receiver; onRecordFailed gets the service's nonzero result
     * code and its result_msg text.
     */
    public interface RecordListener {
        void onRecordStart();

        /// data: pcm 16位
        void onAppData(short[] data, int len);

        void onGetRecordStatus(int duration);

        void onMICData(short[] data, int len);

        void onRecordFailed(int type, String msg);

        void onRecordSuccess();
    }
}
