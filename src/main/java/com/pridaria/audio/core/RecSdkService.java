/*
 * Runs audio recording in the background, driven by start intents: onStartCommand reads an integer
 * message type and starts, stops, pauses or resumes recording, or changes volume factors, filter
 * type or audio source on the current AudioRecord. Results, durations and PCM buffers go back out
 * as local broadcasts on one action, each tagged with a message type. A screen-capture projection
 * rebuilt from an intent bundle lives in a static field so getMediaProjection can expose it, and
 * onDestroy stops it. Stopping runs on a single-thread executor that is shut down after every stop
 * and recreated by the next startRecording. Both the end and the failure callbacks finish with
 * stopSelf.
 */
package com.pridaria.audio.core;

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
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.AudioRecord;
import com.alvaza.CallBack;
import com.alvaza.base.lib.utils.OSUtil;
import com.alvaza.models.MusicFilterType;

import app.veldato.RecSdkManager;
import app.recorder.RecSdkManager2;
import app.recorder.RecordConfig;
import app.recorder.RecordStatusItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * RecSdkService 类继承自 Service，用于管理录音服务。
 * 此服务管理音频录制的开始、停止和错误处理。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class RecSdkService extends Service {
    /**
     * Published to RecSdkManager in onCreate and again, with a new status, by startForegroundMode;
     * setRecordState can swap in another instance.
     */
    private RecordStatusItem recordState = new RecordStatusItem(); //录音状态
    private AudioRecord audioRecord; // 音频录制对象
    private ExecutorService executor; // 线程池

    /**
     * Static, so it can be read through getMediaProjection; the start handler stops the previous
     * projection before replacing it, and onDestroy stops and clears it.
     */
    private static MediaProjection mediaProjection; // 媒体投影对象
    /**
     * Assigned only by the start message (type 2), which is the only path that calls
     * startRecording and reads it.
     */
    private RecordConfig recordConfig; // 录音配置
    private int recordDuration; // 录音时长
    /**
     * Cleared only in onDestroy, so within one service instance only the first start or stop
     * message publishes a status through startForegroundMode.
     */
    private boolean isForeground; // 是否在前台

    // 自定义回调函数，用于处理录音过程中的各种事件
    private CallBack callBack = new CallBack() {
        // Starts at 0, so the first status tick always passes the 600 ms check below.
        private long lastStatusTime = 0; // 上次状态时间

        /**
         * 当收到应用数据时调用
         * @param data PCM数据
         * @param size 数据大小
         */
        @Override
        public void onAppData(short[] data, int size) {
            // Application-side PCM goes straight out as a synchronous broadcast of type 31.
            broadcastAppData(data, size);
        }

        /**
         * 当录音失败时调用
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        @Override
        public void onFailed(int errorCode, String errorMsg) {
            // Stops first and then reports. The stop shuts the executor down, so later stop calls
            // return false until the next start.
            stopRecording();
            handleError(errorCode, errorMsg);
        }

        /**
         * 当更新录音进度时调用
         * @param curTime 当前时间
         */
        @Override
        public void onGetRecordStatus(int curTime) {
            // Every tick is broadcast as type 11 and also stored, whether or not the 600 ms window
            // has passed.
            broadcastRecordDuration(curTime);
            recordDuration = curTime;

            // Example: ticks at 1000, 1300 and 1650 ms set lastStatusTime at 1000 and 1650 only,
            // since 1300 − 1000 is under 600.
            if (System.currentTimeMillis() - lastStatusTime >= 600) {
                lastStatusTime = System.currentTimeMillis();
            }
        }

        /**
         * 当有 MIC 数据时调用
         * @param data MIC数据
         * @param size 数据大小
         */
        @Override
        public void onMICData(short[] data, int size) {
            broadcastMicData(data, size);
        }

        /**
         * 当录音结束时调用
         */
        @Override
        public void onRecordEnd() {
            // stopSelf only asks for the service to stop, so the completion broadcast that follows
            // is still sent from this callback.
            RecSdkManager2.setRecording(false); // 设置录音状态为结束
            stopSelf(); // 停止服务
            broadcastMessage(6, 0); // 发送录音完成消息
        }

        /**
         * 当录音开始时调用
         */
        @Override
        public void onRecordStart() {
            RecSdkManager2.setRecording(true); // 设置录音状态为正在录音
            // The flag starts true and nothing sets it back, so message 9 goes out only for the
            // first onRecordStart of this service instance, not for later restarts.
            if (pendingStartNotify) {
                broadcastMessage(9, 0); // 发送录音开始消息
                pendingStartNotify = false; // 重置录音开始通知标志
            }
        }
    };

    /**
     * 开始录音
     *
     * @param mediaProjection 媒体投影对象
     */
    private void startRecording(MediaProjection mediaProjection) {
        // The previous recorder is stopped directly on the calling thread, not through the
        // executor, so a restart does not shut the executor down.
        stopAudioRecord(); // 停止之前的录音
        // A previous stopRecording leaves the executor shut down; without a new one the next stop
        // would return false at once.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // Every recorder setting is read from recordConfig, which the start message assigns just
        // before this call.
        audioRecord = new AudioRecord(recordConfig.getSampleRate(), recordConfig
                .getBitDepth(), recordConfig.getChannels(), recordConfig.getBufferSize());
        audioRecord.setCallBack(callBack); // 设置回调
        audioRecord.setMICFactor(recordConfig.getVolume()); // 设置麦克风因子
        audioRecord.setAppFactor(recordConfig.getGain()); // 设置应用因子
        audioRecord.setFilterType(recordConfig.getMusicType()); // 设置滤波器类型
        audioRecord.setNsLevel(recordConfig.getOffsetMs()); // 设置降噪等级
        // Any exception from starting becomes handleError(-3, …), which broadcasts result -11 with
        // the message and then stops the service.
        try {
            // 开始录制，传递麦克风标签、音频源类型和媒体投影对象
            audioRecord.startRecording(this, recordConfig.getLabel(), recordConfig
                    .getSpeed(), mediaProjection);
        } catch (Exception e) {
            e.printStackTrace();
            handleError(-3, e.getMessage()); // 触发错误处理
        }
    }

    /**
     * 停止录音
     *
     * @return 如果停止成功返回 true，否则返回 false
     */
    private boolean stopRecording() {
        // The finally block below shuts the executor down, so later calls return false without
        // touching audioRecord until startRecording creates a new executor.
        if (executor.isShutdown()) {
            // A second stop, such as the one in onDestroy after a failure, ends here without
            // touching audioRecord.
            return false; // 如果线程池已经关闭，则返回 false
        }

        Future<Boolean> future;
        try {
            // The stop runs on the worker thread so the wait below can bound it at 2 seconds.
            future = executor.submit(this::stopRecordingTask); // 提交停止录音任务到线程池
        } catch (RejectedExecutionException e) {
            LogUtils.error("Task submission rejected", e);
            return false; // 任务提交被拒绝
        }

        boolean stopped = false;
        try {
            // true only when stopAudioRecord found a recorder; a timeout, interruption, task
            // exception or missing recorder leaves false.
            stopped = future != null ? future.get(2, TimeUnit.SECONDS) : false; // 等待任务完成，2秒超时
        } catch (TimeoutException e) {
            LogUtils.error("Task timed out: " + e);
            // cancel(true) interrupts the worker thread that is still inside stopAudioRecord.
            future.cancel(true); // 任务超时，取消任务
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers higher up the stack can still see it.
            Thread.currentThread().interrupt(); // 任务被中断，恢复中断状态
            LogUtils.error("Task interrupted: " + e);
        } catch (ExecutionException e) {
            LogUtils.error("Error executing task: " + e);
        } finally {
            try {
                // 关闭线程池
                executor.shutdown();
                // After a timeout the worker may still be busy; shutdownNow interrupts it instead
                // of waiting.
                if (!executor.isTerminated()) {
                    executor.shutdownNow(); // 如果任务未完成，强制关闭
                }
            } catch (Exception e) {
                LogUtils.error("Error shutting down executor service: " + e);
            }
        }

        return stopped;
    }

    /**
     * 停止音频录制
     *
     * @return 是否成功停止
     */
    private boolean stopAudioRecord() {
        // Returns true whenever a recorder existed, even if stop threw, and clears the field in
        // both cases so the same recorder is never stopped twice.
        if (audioRecord != null) {
            try {
                audioRecord.stop(); // 尝试停止音频录制
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
            audioRecord = null; // 释放音频录制对象
            return true; // 返回 true 表示停止操作执行
        }
        return false; // 如果录音对象为空，返回 false
    }

    /**
     * 切换音频源
     *
     * @param speed 音频源类型
     * @param mediaProjection 媒体投影对象
     */
    private void switchAudioSource(int speed, MediaProjection mediaProjection) {
        // Without a recorder the switch is silently skipped.
        if (audioRecord == null) {
            return;
        }
        // The result is only logged; no broadcast tells the client whether the switch succeeded.
        boolean swtichAudioSource = audioRecord.swtichAudioSource(speed, mediaProjection); // 切换音频源
        Log.i(RecSdkService.class.getSimpleName(), "doSwtich audio source " + (swtichAudioSource ? " success" : " failed"));
    }

    // 获取媒体投影对象
    public static MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    /**
     * 停止录音的具体任务
     *
     * @return 是否成功停止录音
     * @throws Exception 捕获的异常
     */
    private Boolean stopRecordingTask() throws Exception {
        // stopAudioRecord already catches exceptions from stop, so this catch covers only failures
        // outside that call.
        try {
            return stopAudioRecord(); // 停止原始流并返回结果
        } catch (Exception e) {
            LogUtils.error("Error in doStopRaw", e);
            return false; // 返回 false 表示任务失败
        }
    }

    /**
     * 发送结果消息，包含录音结果和结果信息
     *
     * @param resultCode 结果代码
     * @param resultInfo 结果信息，可能为 null 或空字符串
     */
    private void sendResultMessage(int resultCode, String resultInfo) {
        // result_msg is added only for a non-empty text; otherwise receivers get just the type 6
        // message and the code.
        if (!TextUtils.isEmpty(resultInfo)) {
            broadcastMessage(6, resultCode, new KeyValue("result_msg", resultInfo));
        } else {
            broadcastMessage(6, resultCode);
        }
    }

    /**
     * 处理录音错误，根据错误代码执行相应的处理逻辑
     *
     * @param errorCode 错误代码
     * @param errorMessage 错误信息
     */
    private void handleError(int errorCode, String errorMessage) {
        // Example: handleError(-3, "x") broadcasts type 6 with result -11 and result_msg "x"; any
        // other code, such as -5, becomes result -1 with the fixed message and loses the original
        // text.
        if (-3 == errorCode) {
            sendResultMessage(-11, errorMessage); // 发送失败结果消息
        } else {
            sendResultMessage(-1, "未知错误，不能开始录制"); // 发送未知错误消息
        }
        // Every error path ends the service, so a failed start needs a new start intent.
        stopSelf(); // 停止服务
    }

    /**
     * 设置并通知录音状态，仅在尚未标记为前台时执行
     *
     * @param status 录音状态
     */
    private void startForegroundMode(int status) {
        // Only publishes the status to RecSdkManager once and sets the flag; no foreground
        // notification is started here.
        if (!isForeground) {
            recordState.setStatus(status); // 设置录音状态
            RecSdkManager.getInstance().setRecordStatus(recordState);
            RecSdkManager.getInstance().notifyRecordStatus(recordState); // 通知录音状态
            isForeground = true;
        }
    }

    /**
     * 广播录音时长的方法
     *
     * @param time 录音时长
     */
    private void broadcastRecordDuration(int time) {
        // Duration updates use the asynchronous sendBroadcast, unlike the PCM broadcasts, which
        // are synchronous.
        Intent intent = new Intent("com.audiosdk.ACTION_MSG"); // 创建Intent对象，指定action为"com.audiosdk.ACTION_MSG"
        intent.putExtra("com.audiosdk.messageType", 11); // 放入当前消息类型为录音时长
        intent.putExtra("intent_extra_record_duration", time); // 放入录音时长

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent); // 发送广播，将Intent对象传递给所有注册了相应广播接收器的组件
    }

    @Override
    public void onCreate() {
        super.onCreate(); // 调用父类的onCreate方法
        RecSdkManager manager = RecSdkManager.getInstance(); // 获取RecSdkManager单例对象
        // The manager is initialised with this service before the default status is published, so
        // listeners get a state with the manager's current progress.
        manager.init(this); // 初始化RecSdkManager，传入当前RecSdkService对象作为参数
        recordState.setProgress(manager.getProgress()); // 设置录音进度
        manager.setRecordStatus(recordState); // 设置录音状态为默认状态
        manager.notifyRecordStatus(recordState); // 通知录音状态为默认状态
        // The first executor of this service instance, used only by stopRecording.
        executor = Executors.newSingleThreadExecutor(); // 创建单线程的Executor，用于执行任务
    }

    @Override
    public void onDestroy() {
        // If an earlier stop already shut the executor down, this returns false at once.
        stopRecording(); // 停止录音
        try {
            // Failures here are logged so the rest of the teardown still runs.
            stopForeground(true); // 停止前台服务
        } catch (Exception e) {
            LogUtils.error(e.getMessage()); // 出现异常，输出异常信息
        }
        isForeground = false; // 标记不是前台服务
        RecSdkManager.getInstance().release(); // 释放RecSdkManager资源
        // Clearing the static field means getMediaProjection returns null after the service is
        // gone.
        if (mediaProjection != null) {
            mediaProjection.stop(); // 停止媒体投影
            mediaProjection = null; // 将MediaProjection对象设置为null
        }
        super.onDestroy(); // 调用父类的onDestroy方法
    }

    /**
     * 处理发送到服务的命令
     *
     * @param intent  Intent 对象，包含命令的信息
     * @param flags   启动标志
     * @param startId 启动标识符
     * @return 始终返回 START_NOT_STICKY
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The analytics hook sees every start intent, including null and unknown ones.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        LogUtils.w("RecSdkService", "onStartCommand: " + this + " >" + flags + " startId：" + startId + " intent:" + intent + " m_bIsForegroundService: " + isForeground);

        // With START_NOT_STICKY the service is not restarted for undelivered work; a null intent
        // is simply ignored.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // 获取消息类型
        int messageType = intent.getIntExtra("com.audiosdk.messageType", 0);
        // A missing type defaults to 0, which matches no branch below, so such an intent does
        // nothing.
        LogUtils.w("RecSdkService", "onStartCommand: " + messageType);

        if (messageType == 17) {
            // 调节麦克风音量
            if (audioRecord != null) {
                // Types 17 and 18 use 50 when the factor extra is missing and are ignored while no
                // recorder exists.
                audioRecord.setMICFactor(intent.getIntExtra("intent_extra_factor_value", 50));
            }
        } else if (messageType == 18) {
            // 调节内录音量
            if (audioRecord != null) {
                audioRecord.setAppFactor(intent.getIntExtra("intent_extra_factor_value", 50));
            }
        } else if (messageType == 14) {
            // 切换音频源
            int speed = intent.getIntExtra("intent_extra_rec_audio_source", 0);
            // Source switches are accepted only while RecSdkManager2 reports recording; otherwise
            // the request is only logged.
            if (RecSdkManager2.isRecording()) {
                // Sources 2 and above need a projection: the held one is reused, or one is built
                // from the auth bundle; without either, nothing switches. Lower sources pass
                // whatever is held, possibly null.
                if (speed >= 2) {
                    if (mediaProjection == null) {
                        Bundle bundle = intent.getBundleExtra("ar_auth_bundle");
                        if (bundle != null) {
                            startForegroundMode(1);
                            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                            Intent data = new Intent();
                            data.putExtras(bundle);
                            // The bundle extras are rebuilt into a result intent and exchanged
                            // with RESULT_OK; the projection is stored statically for later
                            // switches.
                            mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, data);
                            switchAudioSource(speed, mediaProjection);
                        } else {
                            Log.e("RecSdkService", "onStartCommand: CAPTURE_AUDIO_ALL failed ");
                        }
                    } else {
                        switchAudioSource(speed, mediaProjection);
                    }
                } else {
                    switchAudioSource(speed, mediaProjection);
                }
            } else {
                Log.e("RecSdkService", "onStartCommand:  RecSdkManager.isRecording() " + speed);
            }
        } else if (messageType == 13) {
            // 切换音效
            int type = intent.getIntExtra("intent_extra_rec_music_type", 0);
            // Bounds check before valueOf: with N filter types, -1 or N returns early and leaves
            // the current filter.
            if (audioRecord == null || type < 0 || type >= MusicFilterType.values().length) {
                return START_NOT_STICKY;
            }
            audioRecord.setFilterType(MusicFilterType.valueOf(type));
        } else if (messageType == 2) {
            // 开始录制
            recordConfig = (RecordConfig) intent.getSerializableExtra("intent_extra_rec_config");

            // The status is published before the projection is built, so listeners see status 1
            // even if the start later fails.
            startForegroundMode(1);
            // This local shadows the static field, which is therefore written as
            // RecSdkService.mediaProjection below.
            MediaProjection mediaProjection ;
            Bundle bundle = intent.getBundleExtra("ar_auth_bundle");
            if (bundle != null) {
                //bundle中存放的是MediaProjection的Intent。
                MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE );
                Intent data = new Intent();
                data.putExtras(bundle);
                mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, data);
                // The recorder is stopped before the old projection it may still use is stopped,
                // and only then is the new one stored.
                if (RecSdkService.mediaProjection != null) {
                    stopAudioRecord(); // 先停止可能使用旧投影的录音
                    RecSdkService.mediaProjection.stop(); // 停止旧的媒体投影
                }
                RecSdkService.mediaProjection = mediaProjection;
                // Example: speed 3 records with the new projection; speed 0 is rewritten to 1 and
                // records without one, though the new projection stays stored.
                if (recordConfig.getSpeed() >= 2) {
                    startRecording(mediaProjection);
                }else {
                    recordConfig.setSpeed(1);
                    startRecording(null);
                }
            } else {
                // Without a bundle the stored reference is cleared and recording always runs at
                // speed 1 with no projection.
                RecSdkService.mediaProjection = null;
                recordConfig.setSpeed(1);
                startRecording(null);
            }

        } else if (messageType == 3) {
            // 停止录制
            startForegroundMode(0);
            // Stop uses the executor path; startForegroundMode(0) above publishes only if no
            // status has been published yet in this instance.
            stopRecording();
        } else if (messageType == 11) {
            // 不做处理
        }else if (messageType == 7){
            // 暂停录制
            if (audioRecord != null && (!audioRecord.isRecording() || audioRecord.isPasuing())) {
                // A pause is refused with result -3 when the recorder is not recording or is
                // already paused; a missing recorder reaches the else branch below and gets the
                // same -3.
                broadcastMessage(6, -3);
                return START_NOT_STICKY;
            }
            if (audioRecord != null && audioRecord.pauseRecord()) {
                Log.e("RecSdkService", "onStartCommand: 暂停录制" );
                // The pending flag tracks the paused state for other parts of the program.
                RecSdkManager2.setPending(true);
            } else {
                RecSdkManager2.setPending(false);
                broadcastMessage(6, -3);
            }
        }else if (messageType == 8){
            // 继续录制
            if (audioRecord != null && (!audioRecord.isRecording() || !audioRecord.isPasuing())) {
                // Resume mirrors pause: refused with result -4 unless the recorder is recording
                // and paused; a missing recorder also ends in -4 below.
                broadcastMessage(6, -4);
                return START_NOT_STICKY;
            }
            if (audioRecord != null && audioRecord.continueRecord()) {
                RecSdkManager2.setPending(false);
                Log.e("RecSdkService", "onStartCommand: 继续录制" );
            } else {
                broadcastMessage(6, -4);
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // accept is true on any of the listed OS variants; only there is an active recording
        // stopped when the task is removed, while elsewhere it keeps running.
        boolean accept = OSUtil.is360() || OSUtil.isEmui() || OSUtil.isMiui() || OSUtil.isSmartisan() || OSUtil.isFlyme() || OSUtil.isOppo() || OSUtil.isVivo();
        Log.e("RecSdkService", "onTaskRemoved: " + this + " >" + rootIntent + " >" + RecSdkManager2.isRecording() + " >" + accept);
        if (RecSdkManager2.isRecording()) {
            if (accept) {
                stopRecording();
            }
        } else {
            // With nothing recording, the service ends together with the task.
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients talk to the service only through start intents and
        // local broadcasts.
        return null;
    }

    /**
     * 广播音频数据的方法
     *
     * @param sourceBuffer 音频数据
     * @param length 音频数据的长度
     */
    void broadcastAppData(short[] sourceBuffer, int length) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG"); // 创建Intent对象，指定action为"com.audiosdk.ACTION_MSG"
        intent.putExtra("com.audiosdk.messageType", 31); // 放入当前消息类型为音频数据
        // App and mic buffers share the same extra keys and are told apart only by message type 31
        // or 30.
        intent.putExtra("intent_extra_mic_pcm_data", sourceBuffer);
        intent.putExtra("intent_extra_mic_pcm_length", length);
        // sendBroadcastSync runs every receiver on this thread before returning, so the buffer is
        // handed over while the callback is still running.
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent); // 同步发送广播，将Intent对象传递给所有注册了相应广播接收器的组件
    }

    /**
     * 广播音频数据的方法
     *
     * @param sourceBuffer 音频数据
     * @param length 音频数据的长度
     */
    void broadcastMicData(short[] sourceBuffer, int length) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG"); // 创建Intent对象，指定action为"com.audiosdk.ACTION_MSG"
        intent.putExtra("com.audiosdk.messageType", 30); // 放入当前消息类型为音频数据
        intent.putExtra("intent_extra_mic_pcm_data", sourceBuffer);
        intent.putExtra("intent_extra_mic_pcm_length", length);
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent); // 同步发送广播，将Intent对象传递给所有注册了相应广播接收器的组件
    }

    /**
     * 广播消息的方法
     *
     * @param messageType 消息类型
     * @param resultCode 结果代码
     * @param keyValues 键值对参数数组
     */
    void broadcastMessage(int messageType, int resultCode, KeyValue... keyValues) {
        Intent intent = new Intent("com.audiosdk.ACTION_MSG"); // 创建Intent对象，指定action为"com.audiosdk.ACTION_MSG"
        intent.putExtra("com.audiosdk.messageType", messageType); // 放入当前消息类型
        intent.putExtra("result", resultCode);

        // Only String and List values become extras; a value of any other type is skipped.
        if (keyValues != null && keyValues.length > 0) {
            for (KeyValue keyValue : keyValues) {
                if (keyValue.value instanceof String) {
                    intent.putExtra(keyValue.key, (String) keyValue.value);
                } else if (keyValue.value instanceof List) {
                    intent.putStringArrayListExtra(keyValue.key, (ArrayList<String>) keyValue.value);
                }
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent); // 发送广播，将Intent对象传递给所有注册了相应广播接收器的组件
    }

    // 定义KeyValue类，用于封装键值对数据
    static class KeyValue {
        /**
         * The constructor accepts only a String value, so value always holds a String or null.
         */
        public String key; // 键
        public Object value; // 值

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public void setRecordState(RecordStatusItem recordState) {
        // The replacement is used only by later startForegroundMode calls; the instance published
        // in onCreate is not republished here.
        this.recordState = recordState;
    }

    /**
     * Although declared last, it is initialised when the service is constructed, like the fields
     * above.
     */
    private boolean pendingStartNotify = true; // 控制是否发送录音开始消息的标志，默认为 true
}
