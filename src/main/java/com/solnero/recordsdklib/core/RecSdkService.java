/*
 * Runs audio recording as a foreground service that is driven by intents. onStartCommand reads a
 * message type from each intent and starts, stops, pauses, resumes or reconfigures an AudioRecord
 * built from a RecordConfig. Recorder callbacks go back out as local broadcasts on the
 * com.audiosdk.ACTION_MSG action, carrying status values, PCM chunks and result codes, and the
 * foreground notification is refreshed from the last status. Sources of 2 or above need a
 * MediaProjection: the service launches VerifyActivity, and a later start intent carrying
 * ar_auth_bundle supplies the consent result. Stopping runs on a single-thread executor with a
 * bounded wait, and RecSdkManager holds the shared recording and pausing flags.
 */
package com.solnero.recordsdklib.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welbevel.utilslib.utils.LogUtils;
import com.solnero.recordsdklib.core.activity.VerifyActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.AudioRecord;
import com.alvaza.CallBack;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.OSUtil;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {
    private static final String TAG = "RecSdkService";
    /**
     * Makes startForegroundNotice show the notification only once per service instance. onDestroy
     * clears it.
     */
    private boolean m_bIsForegroundService;
    /**
     * Source stored when a switch to a source of 2 or above has to wait for consent. It is applied
     * once the auth bundle arrives while recording.
     */
    private int __recAudioSource = 0; //默认录制音频源
    private RecordConfig __recordConfig;
    private MediaProjection mediaProjection;
    /**
     * Last status from the recorder callback. updateRecordNotification passes it on, and it is
     * also broadcast as the duration.
     */
    private int __recordStatus;
    
    private AudioRecord __audioRecord;
    /**
     * Only ever set to false, so message type 9 goes out for the first onRecordStart of this
     * service instance only.
     */
    private boolean _bPendingStart = true;
    
    /**
     * Runs the stop work of stopRawSync. It is shut down after each stop, so startRecording
     * replaces it when needed.
     */
    private ExecutorService executor;

    private CallBack __callBack = new CallBack() {

        // Starts at 0, so the first status callback always refreshes the notification.
        private long lastStatusTime = 0;

        @Override
        public void onGetRecordStatus(int status) {
            sendRecordDuration(status);

            __recordStatus = status;
            // Limits notification refreshes to one per 600 ms. With callbacks at 1000, 1300 and
            // 1650 ms, only the first and the last refresh it, while the broadcast and the stored
            // status happen on every callback.
            if (System.currentTimeMillis() - lastStatusTime >= 600) {
                lastStatusTime = System.currentTimeMillis();
                updateRecordNotification();
            }
            
        }

        @Override
        public void onRecordStart() {
            // onStartCommand reads this shared flag to choose between switching the source and
            // starting a new recording.
            RecSdkManager.setRecording(true);
            if (_bPendingStart) {
                sendMessage(9, 0);
                _bPendingStart = false;
            }
            updateRecordNotification();
        }

        @Override
        public void onAppData(short[] data, int length) {
            // PCM chunks go out with sendBroadcastSync, so receivers run on the callback thread
            // before the recorder continues.
            sendAppPcmData(data, length);
        }

        @Override
        public void onMICData(short[] data, int length)
        {
            sendMicPcmData(data, length);
        }

        @Override
        public void onRecordEnd() {
            RecSdkManager.setRecording(false);
            // stopSelf only requests destruction, so the type 6 message with result 0 below is
            // still sent from this call.
            stopSelf();
            sendMessage(6, 0);
        }

        @Override
        public void onFailed(int error, String msg) {
            // On failure the recorder is torn down first, and then the error is reported and the
            // service stopped.
            stopRawSync();
            handleRecordError(error, msg);
        }
    };

    private void startRecording(MediaProjection mediaProjection) {
        // Releases any earlier recorder first, so only one AudioRecord is held at a time.
        stopAudioRecord();
        // stopRawSync shuts the executor down, so a new one is needed before a later stop can be
        // submitted.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // Rate, channels, bit rate and format are fixed at construction, from the config that came
        // with message type 2.
        __audioRecord = new AudioRecord(
                __recordConfig.getSampleRate(),
                __recordConfig.getChannelCount(),
                __recordConfig.getBitRate(),
                __recordConfig.getAudioFormat());

        //set callback
        __audioRecord.setCallBack(__callBack);
        // Initial mix factors from the config. Message types 17 and 18 change them during
        // recording.
        __audioRecord.setMICFactor(__recordConfig.getMicFactor());
        __audioRecord.setAppFactor(__recordConfig.getAppFactor());
        //set musicfilter
        __audioRecord.setFilterType(__recordConfig.getFilterType());
        __audioRecord.setNsLevel(__recordConfig.getNsLevel());
        try {
            // mediaProjection is null when started straight from message type 2 with a source
            // below 2. It is set when called from the consent branch.
            __audioRecord.startRecording(this, __recordConfig.getOutputPath(), __recordConfig.getAudioSource(), mediaProjection);
        } catch (Exception e) {
            e.printStackTrace();
            // A start failure goes through error -3, which reaches clients as result -11 with the
            // exception message.
            handleRecordError(-3, e.getMessage());
        }

    }

    /**
     * Stops the recorder on the single-thread executor and waits at most 2 s. The executor is shut
     * down on every path, so later calls return false until startRecording creates a new one.
     * Timeout, interruption or an execution error also yield false.
     */
    private boolean stopRawSync() {
        // 检查 executor 是否已经关闭
        if (executor.isShutdown()) {
            return false;
        }

        Future<Boolean> rawTask;
        try {
            // Running doStopRaw on the executor lets the caller limit how long it waits for
            // AudioRecord.stop.
            rawTask = executor.submit(() -> doStopRaw());
        } catch (RejectedExecutionException e) {
            LogUtils.e("Task submission rejected", e);
            return false;
        }
        boolean isRawResult = false;

        try {
            if (rawTask != null) {
                isRawResult = rawTask.get(2L, TimeUnit.SECONDS);
            }
        } catch (TimeoutException e) {
            LogUtils.e("Task timed out: " + e);
            if (rawTask != null) {
                rawTask.cancel(true); // 取消任务
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see it.
            Thread.currentThread().interrupt();
            LogUtils.e("Task interrupted: " + e);
        } catch (ExecutionException e) {
            LogUtils.e("Error executing task: " + e);
        } finally {
            try {
                executor.shutdown();
                if (!executor.isTerminated()) {
                    executor.shutdownNow();
                }
            } catch (Exception e) {
                LogUtils.e("Error shutting down executor service: " + e);
            }
        }

        return isRawResult;
    }


    /**
     * Returns true only if a recorder existed. The reference is cleared even when stop throws.
     */
    private boolean stopAudioRecord() {
        if (null != __audioRecord) {
            try {
                __audioRecord.stop();
            } catch (Exception e) {
                LogUtils.i(e.getMessage());
            }
            __audioRecord = null;
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no recorder exists. The switch result is only logged and never broadcast
     * to clients.
     */
    private void switchAudioSource(int audioSource, MediaProjection mediaProjection) {

        if (null == __audioRecord) {
            return;
        }

        boolean bRet = __audioRecord.swtichAudioSource(audioSource, mediaProjection);
        Log.i(TAG, "doSwtich audio source " + (bRet ? " success" : " failed"));
    }


    /**
     * Catches every exception itself, so the Future normally completes with true or false rather
     * than an ExecutionException.
     */
    private Boolean doStopRaw() throws Exception {
        try {
            boolean b = stopAudioRecord();
            LogUtils.i("doStopRawResult =" + b);
            return b; // 返回操作结果
        } catch (Exception e) {
            LogUtils.e("Error in doStopRaw", e);
            return false;
        }
    }


    /**
     * Every message shares the com.audiosdk.ACTION_MSG action and is told apart by the messageType
     * extra, with the code in result. Each KeyValue is added as a String extra, or as a string
     * list when its value is a List.
     */
    void sendMessage(int messageType, int resultCode, KeyValue... values) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType", messageType);
        intent.putExtra("result", resultCode);
        if (values != null && values.length > 0) {
            for (KeyValue keyValue : values) {
                if (keyValue.value instanceof String) {
                    intent.putExtra(keyValue.key, (String) keyValue.value);
                } else if (keyValue.value instanceof List) {
                    intent.putStringArrayListExtra(keyValue.key, (ArrayList<String>) keyValue.value);
                }
            }
        }

        // Asynchronous, unlike the PCM sends, so LocalBroadcastManager delivers these messages
        // later on the main thread.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    void sendAppPcmData(short[] data, int length) {
        Intent dataIntent = new Intent("com.audiosdk.ACTION_MSG");
        dataIntent.putExtra("com.audiosdk.messageType", 31);
        dataIntent.putExtra("intent_extra_mic_pcm_data", data);
        dataIntent.putExtra("intent_extra_mic_pcm_length", length);
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(dataIntent);
    }

    void sendMicPcmData(short[] data, int length)
    {
        Intent dataIntent = new Intent("com.audiosdk.ACTION_MSG");
        dataIntent.putExtra("com.audiosdk.messageType", 30);
        dataIntent.putExtra("intent_extra_mic_pcm_data", data);
        dataIntent.putExtra("intent_extra_mic_pcm_length", length);
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(dataIntent);
    }

    /**
     * Error results reuse message type 6. result_msg is attached only when the text is non-empty.
     */
    private void sendErrorResult(int resultCode, String text) {
        if (!TextUtils.isEmpty(text)) {
            sendMessage(6, resultCode, new KeyValue("result_msg", text));
        } else {
            sendMessage(6, resultCode);
        }
    }

    /**
     * Only -3 keeps its message and becomes result -11. Every other code is reported as -1 with a
     * fixed text. In both cases the service then stops itself.
     */
    private void handleRecordError(int error, String message) {
        if (-3 == error) {
            sendErrorResult(-11, message);
        } else {
            sendErrorResult(-1, "未知错误，不能开始录制");
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no binder, so clients reach the service only through start intents and
        // local broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground status is taken when the service is created, before the first command is
        // handled.
        startForegroundNotice();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        stopRawSync();
        try {
            stopForeground(true);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        m_bIsForegroundService = false;
        RecordNotificationHelper.getInstance().cancelNotification(this);

        // The projection is stopped here, and also in onStartCommand whenever a new one replaces
        // it.
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }


    private void startForegroundNotice() {
        if (!m_bIsForegroundService) {
            RecordNotificationHelper.getInstance().showForegroundNotification(this, 0);
            m_bIsForegroundService = true;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        PushAutoTrackHelper.onServiceStartCommand(this,intent,flags,startId);
        LogUtil.i(TAG, "onStartCommand: " + this + " >" + flags + " startId：" + startId + " intent:" + intent + " m_bIsForegroundService: " + m_bIsForegroundService);

        // A null intent carries no command, so it is ignored.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // A consent bundle rebuilds the projection. During recording the stored source is switched
        // onto the new projection; otherwise recording starts with it. The old projection is
        // stopped only after the new one has been handed over.
        Bundle authBundle = intent.getBundleExtra("ar_auth_bundle");
        if (authBundle != null) {
            MediaProjectionManager mpm = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            try {
                Intent intentPro = new Intent();
                intentPro.putExtras(authBundle);
                MediaProjection oldProjection = mediaProjection;
                mediaProjection = mpm.getMediaProjection(Activity.RESULT_OK, intentPro);
                if (RecSdkManager.isRecording()) {
                    switchAudioSource(__recAudioSource, mediaProjection);
                } else {
                    startRecording(mediaProjection);
                }
                if (oldProjection != null)
                    oldProjection.stop();
            } catch (Exception e) {
                e.printStackTrace();
                // If a recording is already running, a failed consent is only printed. Only a
                // failed start is reported and stops the service.
                if (!RecSdkManager.isRecording()) {
                    handleRecordError(-3, e.getMessage());
                }
            }

            return START_NOT_STICKY;
        }
        int auth_result_code = intent.getIntExtra("ar_auth_result", 0);
        // An auth result of -1 is treated as a missing projection. If stopRawSync stopped no
        // recorder, this is reported as error -3, which becomes result -11. The service then
        // leaves the foreground and stops in either case.
        if (auth_result_code == -1) {
            Log.e(TAG, "onStartCommand: Projection is null");

            if (!stopRawSync()) { //确保调用一次停录制，如果记录没准备好，则失败
                handleRecordError(-3, "Projection is null");
            }

            stopForeground(true);
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // Other intents are commands chosen by messageType. Unknown types, including the default
        // 0, do nothing.
        int messageType = intent.getIntExtra("com.audiosdk.messageType", 0);
        LogUtil.i(TAG, "onStartCommand: " + messageType);
        if (messageType == 17) {
            if (__audioRecord != null) {
                // Factor defaults to 50 when the intent leaves it out. It is ignored when no
                // recorder exists.
                int factor = intent.getIntExtra("intent_extra_factor_value", 50);
                __audioRecord.setMICFactor(factor);
            }

        } else if (messageType == 18) {
            if (__audioRecord != null) {
                int factor = intent.getIntExtra("intent_extra_factor_value", 50);
                __audioRecord.setAppFactor(factor);
            }

        } else if (messageType == 14) {
            int audioSource = intent.getIntExtra("intent_extra_rec_audio_source", 0);
            if (RecSdkManager.isRecording()) {
                // A switch to a source of 2 or above with no projection needs consent first. The
                // source is stored, VerifyActivity is launched, and the switch happens when the
                // auth bundle arrives.
                if (mediaProjection == null && audioSource >= 2) {
                    __recAudioSource = audioSource;
                    startVerifyActivity(this);
                } else {
                    switchAudioSource(audioSource, mediaProjection);
                }
            } else {
                Log.e(TAG, "onStartCommand:  RecSdkManager.isRecording() " + audioSource);
            }

        } else if (messageType == 13) {
            int currMusicFilterType = intent.getIntExtra("intent_extra_rec_music_type", 0);
            if (__audioRecord != null) {
                // Only indexes inside MusicFilterType.values() are used. An out-of-range value is
                // ignored and never passed to valueOf.
                if (currMusicFilterType >= 0 && currMusicFilterType < MusicFilterType.values().length) {
                    __audioRecord.setFilterType(MusicFilterType.valueOf(currMusicFilterType));
                }
            }

        } else if (messageType == 2) {
            // Stores the config for the whole session. Sources of 2 or above wait for consent and
            // start from the auth bundle branch; lower sources start at once without a projection.
            __recordConfig = (RecordConfig) intent.getSerializableExtra("intent_extra_rec_config");
            if (__recordConfig.getAudioSource() >= 2) {
                startVerifyActivity(this);
            } else {
                startRecording(null);
            }

        } else if (messageType == 3) {
            stopRawSync();
        } else if (messageType == 7) {
            // A null recorder enters this branch but fails the inner check. It is then reported as
            // type 6 with result -3 and the pausing flag cleared, the same as a failed
            // pauseRecord. A recorder that is not recording or already paused gets the same
            // message without touching the flag.
            if (__audioRecord == null || (__audioRecord != null && __audioRecord.isRecording() && !__audioRecord.isPasuing())) {
                if (__audioRecord != null && __audioRecord.pauseRecord()) {
                    Log.e(TAG, "onStartCommand: 暂停录制");
                    RecSdkManager.setPausing(true);
                } else {
                    RecSdkManager.setPausing(false);
                    sendMessage(6, -3);
                }
            } else {
                sendMessage(6, -3);
            }
            // 更新录音通知
            updateRecordNotification();
        } else if (messageType == 8) {
            // Resume mirrors pause: only a recorder that is recording and paused can continue.
            // Every other case, including a null recorder or a false continueRecord, sends type 6
            // with result -4 and leaves the pausing flag as it was.
            if (__audioRecord == null || (__audioRecord != null && __audioRecord.isRecording() && __audioRecord.isPasuing())) {
                if (__audioRecord != null && __audioRecord.continueRecord()) {
                    RecSdkManager.setPausing(false);
                    Log.e(TAG, "onStartCommand: 继续录制");
                } else {
                    sendMessage(6, -4);
                }
            } else {
                sendMessage(6, -4);
            }
            // 更新录音通知
            updateRecordNotification();
        }


        return START_NOT_STICKY;
    }


    /**
     * When the task is swiped away, a running recording is stopped only on the vendor systems
     * checked below, and keeps going elsewhere. With nothing recording, the service just stops
     * itself.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        boolean _360 = OSUtil.is360();
        boolean _huawei = OSUtil.isEmui();
        boolean _xiaomi = OSUtil.isMiui();
        boolean _smartisan = OSUtil.isSmartisan();
        boolean isMeizu = OSUtil.isFlyme();
        boolean isOppo = OSUtil.isOppo();
        boolean isVivo = OSUtil.isVivo();
        boolean bVendor = (_360 || _huawei || _xiaomi || _smartisan || isMeizu || isOppo || isVivo);

        Log.e(TAG, "onTaskRemoved: " + this + " >" + rootIntent + " >" + RecSdkManager.isRecording() + " >" + bVendor);

        if (RecSdkManager.isRecording()) {
            if (bVendor) {
                stopRawSync();
            }
        } else {
            stopSelf();
        }

        super.onTaskRemoved(rootIntent);
    }

    private void startVerifyActivity(Context context) {
        Intent verifyIntent = new Intent(context, VerifyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to start into.
        verifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(verifyIntent);
    }

    //发送录音的duration
    private void sendRecordDuration(int duration) {
        // Type 11 carries the raw status value from the recorder callback under
        // intent_extra_record_duration.
        Intent intent = new Intent("com.audiosdk.ACTION_MSG");
        intent.putExtra("com.audiosdk.messageType", 11);
        intent.putExtra("intent_extra_record_duration", duration);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    //更新前台状态栏状态
    private void updateRecordNotification() {
        RecordNotificationHelper.getInstance().updateNotification(this, __recordStatus);

    }



    /**
     * Key and value for one extra in sendMessage. The constructor accepts only String values.
     */
    static class KeyValue {
        public String key;
        public Object value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

}
