/*
 * Runs live speech-to-text with the NlsClient SpeechTranscriber while recording microphone audio
 * to MP3, and publishes status and text through two RxJava subjects. startVoiceTranslate gets a
 * task token, either cached or freshly requested, and startRecognizer then builds a MyHandler, a
 * MyCallback and a transcriber and starts an AudioRecorderModel2 whose bytes feed the transcriber.
 * SDK callbacks are posted as messages to MyHandler, which runs on the main looper, keeps the
 * finished sentences and emits the results. When AppSettings reports the time limit, no live
 * transcriber is started; on stop the recording is renamed and transcribed offline into an SRT
 * file, whose text is published instead.
 */
package com.solnero.androidrecorder.function.record.ali;

import app.audio.AudioRecorderModel2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.config.ServerClock;
import app.core.UseCaseRegistry;
import app.prefs3.AppContext;
import app.prefs3.AppSettings;
import app.share3.SrtTranscriber;
import app.srt.SrtParser;
import app.util.Logger;
import callback.AudioRecorderCallback;
import thread.ThreadUtils;
import com.blankj.utilcode.util.CollectionUtils;
import storage.AppFolders;
import io.reactivex.subjects.PublishSubject;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechTranscriber;
import com.alibaba.idst.util.SpeechTranscriberCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.hd.subtitle.srt.util.Subtitle;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.AliMicrosoftResult;
import com.solnero.androidrecorder.data.enums.AliMicrosoftStatus;
import com.solnero.androidrecorder.data.enums.AliMicrosoftVoiceVolume;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType;
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.enums.EnResultStatus;
import com.solnero.androidrecorder.data.enums.EnTranslateServer;
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus;
import com.solnero.androidrecorder.data.enums.RecordAbnormalType;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase;
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean;
import com.solnero.androidrecorder.network.request.translate.AliAccessTokenRequest;
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class AliSpeechTranslator implements AliAccessTokenRequest.AliAccessTokenCallback {
    
    private static final String tag = "AliTranslatorManager";
    
    
    /**
     * Message codes that MyCallback posts and MyHandler.handleMessage switches on. The switch has
     * cases only for START, TASK_FAIL, RESULT_CHANGE, SENTENCE_END and CLOSE.
     */
    private static final int MSG_RECONGNIZE_START = 0;
    private static final int MSG_TASK_FAIL = 1;
    private static final int MSG_RECONGNIZE_RESULT_CHANGE = 2;
    private static final int MSG_SENTENCE_BEGIN = 3;
    private static final int MSG_SENTENCE_END = 4;
    private static final int MSG_RECONGNIZE_COMPLETE = 5;
    private static final int MSG_RECONGNIZE_CLOSE = 6;
    /**
     * Requests a fresh task token and reports back through this object's
     * onAliAccessTokenReqSuccess or onAliAccessTokenReqError.
     */
    final private AliAccessTokenRequest aliAccessTokenRequest = new AliAccessTokenRequest(this);
    /**
     * Turns posted SDK events into published status and text while keeping the finished sentences
     * of one recognition session. startRecognizer creates a new instance on each call, so each
     * session starts with empty text.
     */
    private static class MyHandler extends Handler {
        
        private static final String H_TAG = "MyHandler";
        
        private final PublishSubject<AliMicrosoftStatus> handlerStatus;
        private final PublishSubject<AliMicrosoftResult> handlerResult;
        
        private final Context context;
        /**
         * Last sentence index seen in a MSG_SENTENCE_END payload, or -1 before any arrives.
         */
        private int resultIndex = -1;
        
        /**
         * Partial text of the sentence in progress, replaced on each MSG_RECONGNIZE_RESULT_CHANGE
         * that carries a result.
         */
        private String cacheTranslating = "";
        /**
         * Finished sentences in the order they arrive, joined with single spaces whenever text is
         * published; loadRecognizeResult also appends to this list directly.
         */
        private final ArrayList<String> list = new ArrayList<>();
        
        /**
         * Starts as STOP and becomes RUNNING in onRecordTranslateStart; the close and error paths
         * check it so that STOP is published once per run.
         */
        private EnAliMicrosoftStatus curStatus = EnAliMicrosoftStatus.STOP;
        
        
        MyHandler(Context context, PublishSubject<AliMicrosoftStatus> handlerStatus,
                  PublishSubject<AliMicrosoftResult> handlerResult) {
            // Bound to the main looper, so handleMessage and every subject emission it makes run
            // on the main thread, whichever thread posts the message.
            super(Looper.getMainLooper());
            this.handlerStatus = handlerStatus;
            this.handlerResult = handlerResult;
            this.context = context;
            clearResult();
        }
        
        /**
         * Publishes the joined sentences as A_RECORD_END for the offline SRT path. For example,
         * the list ["Hello", "world"] gives "Hello world", and an empty list gives an empty
         * string.
         */
        private void onRecordResult() {
            Logger.print(H_TAG, "onRecordTranslateResult ");
            String result = "";
            if (!CollectionUtils.isEmpty(list)) {
                result = TextUtils.join(" ", list);
            }
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA,
                    EnAliMicrosoftResultType.A_RECORD_END, result));
        }
        
        /**
         * Publishes live text as A_STRING_CHANGING: the finished sentences joined by spaces, with
         * the partial text appended right after them and no separator.
         */
        private void onRecordTranslateChange() {
            
            String result = "";
            if (!CollectionUtils.isEmpty(list)) {
                result = TextUtils.join(" ", list);
            }
            
            if (!TextUtils.isEmpty(cacheTranslating)) {
                result = result + cacheTranslating;
            }
            
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA,
                    EnAliMicrosoftResultType.A_STRING_CHANGING, result));
        }
        
        /**
         * Emits the final A_STRING_END text and then STOP only on the first close of a run; if
         * curStatus is already STOP, it does nothing.
         */
        private void onRecordTranslateChannelClose() {
            Logger.print(H_TAG, "onRecordTranslateChannelClose ");
            if (curStatus != EnAliMicrosoftStatus.STOP) {
                curStatus = EnAliMicrosoftStatus.STOP;
                onRecordTranslateResult();
                handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
            }
        }
        
        
        /**
         * Handles MSG_TASK_FAIL the same way as a channel close: the final text, then STOP, at
         * most once per run.
         */
        private void onRecordTranslateError(String errorStr, int errorCode) {
            Logger.print(H_TAG, "onRecordTranslateError " + errorCode);
            if (curStatus != EnAliMicrosoftStatus.STOP) {
                curStatus = EnAliMicrosoftStatus.STOP;
                onRecordTranslateResult();
                handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
            }
        }
        
        /**
         * Publishes all finished sentences joined by spaces as A_STRING_END, leaving out the
         * partial text.
         */
        private void onRecordTranslateResult() {
            Logger.print(H_TAG, "onRecordTranslateResult ");
            String result = "";
            if (!CollectionUtils.isEmpty(list)) {
                result = TextUtils.join(" ", list);
            }
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA,
                    EnAliMicrosoftResultType.A_STRING_END, result));
        }
        
        private void onRecordTranslateStart() {
            curStatus = EnAliMicrosoftStatus.RUNNING;
            handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.RUNNING));
        }
        
        /**
         * Empties the sentence list and the partial text; the constructor calls it, so every new
         * handler starts blank.
         */
        public void clearResult() {
            list.clear();
            cacheTranslating = "";
        }
        
        @Override
        public void handleMessage(Message msg) {
            
            Gson gson;
            AliResultBean.PayloadBean data;
            
            switch (msg.what) {
                case MSG_RECONGNIZE_START:
                    onRecordTranslateStart();
                    break;
                
                case MSG_TASK_FAIL:
                    onRecordTranslateError(context.getString(R.string.toast_mic_failed), msg.arg1);
                    break;
                
                case MSG_RECONGNIZE_RESULT_CHANGE:
                    // The payload JSON arrives in msg.obj, and a message whose obj is null is
                    // skipped.
                    if (msg.obj == null) {
                        break;
                    }
                    
                    String strMsg = (String) msg.obj;
                    gson = new Gson();
                    AliResultBean bean = gson.fromJson(strMsg, AliResultBean.class);
                    data = bean.getPayload();
                    // If the payload has no result, the previous partial text stays in place and
                    // is published again.
                    if (data != null && data.getResult() != null) {
                        cacheTranslating = data.getResult();
                    }
                    
                    onRecordTranslateChange();
                    break;
                
                case MSG_SENTENCE_END:
                    if (msg.obj == null) {
                        break;
                    }
                    
                    strMsg = (String) msg.obj;
                    gson = new Gson();
                    // The parsed bean is used directly; if the JSON has no payload, data is null
                    // and only the existing final text is published again.
                    data = gson.fromJson(strMsg, AliResultBean.class).getPayload();
                    
                    Logger.info(H_TAG, "MSG_SENTENCE_END " + strMsg);
                    
                    if (data != null) {
                        int index = data.getIndex();
                        String translating = data.getResult();
                        // Empty sentence texts are not stored, so they add no extra spaces to the
                        // joined text.
                        if (!TextUtils.isEmpty(translating)) {
                            list.add(translating);
                        }
                        if (index != resultIndex) {
                            resultIndex = index;
                        }
                    }
                    
                    onRecordTranslateResult();
                    break;
                case MSG_RECONGNIZE_CLOSE:
                    onRecordTranslateChannelClose();
                    break;
            }
        }
        
        /**
         * True before the first RUNNING status and after a close or error has been handled.
         */
        public boolean isStopped() {
            
            return curStatus == EnAliMicrosoftStatus.STOP;
        }
    }
    
    
    /**
     * Shared with every MyHandler this object creates; all status and text leave through these two
     * subjects.
     */
    private final PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus;
    private final PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType;
    
    /**
     * Created only in live mode; a time-limit start leaves this field as it was.
     */
    private SpeechTranscriber transcriber;
    private final NlsClient client;
    private MyHandler handler;
    /**
     * startRecognizer saves mCallback and mAppKey so that reInit can rebuild the transcriber with
     * the same callback and key.
     */
    private SpeechTranscriberCallback mCallback;
    private String mAppKey;
    /**
     * Language of the last start. When the next start passes an equal bean, the cached token is
     * tried before a new one is requested.
     */
    private LanguageBean languageBean = null;
    private final LanguageDisplayHelper converter = new LanguageDisplayHelper();
    /**
     * Created on the first time-limit stop and then kept, so its RecognizeResultCase subscription
     * is set up only once.
     */
    private UseCaseRegistry transientDataProvider;
    
    /*录制音频相关*/
    private AudioRecorderModel2 audioRecorderModel;
    /**
     * Set when AppSettings reports the time limit at start. In that case audio is only recorded,
     * and stopping transcribes the file offline.
     */
    private boolean isTimeLimit;
    /**
     * Start and stop write it from different threads. startRecognizer checks it, so a stop that
     * lands while a token is being fetched keeps the session from starting.
     */
    private volatile boolean stopRequested;
    
    public AliSpeechTranslator(PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus,
                               PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType,
                               PublishSubject<AliMicrosoftVoiceVolume> publishAliMicrosoftVoiceVolume) {
        // Keeps the status and result subjects; the constructor creates the NlsClient used by
        // every transcriber, and onDestroy releases it.
        this.publishAliMicrosoftStatus = publishAliMicrosoftStatus;
        this.publishEnAliMicrosoftResultType = publishEnAliMicrosoftResultType;
        client = new NlsClient();
    }
    
    /*
     *  读取识别生成的srt字幕并发布结果
     *
     *  @param srtPath srt字幕文件路径;
     */
    private void loadRecognizeResult(String srtPath) {
        // Subtitle texts are joined with no separator into one entry and appended to the current
        // handler's list. The list is then published as A_RECORD_END, followed by STOP; an empty
        // file adds nothing but still publishes both.
        ArrayList<Subtitle> parse = SrtParser.parse(srtPath, true);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parse.size(); i++) {
            Subtitle subtitle = parse.get(i);
            sb.append(subtitle.text);
        }
        
        if (!TextUtils.isEmpty(sb.toString())) {
            handler.list.add(sb.toString());
        }
        
        handler.onRecordResult();
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA,
                EnAliMicrosoftStatus.STOP));
    }
    
    private void startRecognizer(LanguageBean languageBean) {
        Logger.info(tag, "startRecognizer ");
        // Uses the cached token while ServerClock reports it as valid. Otherwise it requests one,
        // and onAliAccessTokenReqSuccess resumes the start.
        if (ServerClock.getInstance().isAliAccessTokenValid()) {
            Logger.info(tag, "startRecognizer isAliAccessTokenValid ");
            startRecognizer(ServerClock.getInstance().getAliAccessToken(),
                    converter.getSpeechKey(languageBean.getEnLanguageCode()));
        } else {
            // request access-token.
            aliAccessTokenRequest.requestToken();
        }
    }
    
    
    /**
     * Forwards SDK events to the handler as messages, carrying the raw JSON in obj where there is
     * one; only a task failure is acted on directly here.
     */
    private class MyCallback implements SpeechTranscriberCallback {
        
        private static final String TAG_1 = "MyCallback";
        
        private final MyHandler handler;
        
        public MyCallback(MyHandler handler) {
            this.handler = handler;
        }
        
        @Override
        public void onTranscriptionStarted(String msg, int code) {
            handler.sendEmptyMessage(MSG_RECONGNIZE_START);
        }
        
        @Override
        public void onTranscriptionResultChanged(String msg, int code) {
            Message message = Message.obtain();
            message.what = MSG_RECONGNIZE_RESULT_CHANGE;
            message.obj = msg;
            handler.sendMessage(message);
        }
        
        @Override
        public void onTranscriptionCompleted(String msg, int code) {
            Message message = Message.obtain();
            message.what = MSG_RECONGNIZE_COMPLETE;
            message.obj = msg;
            handler.sendMessage(message);
        }
        
        @Override
        public void onChannelClosed(String s, int i) {
            // When NetworkUtils.isConnected() returns false, the close is dropped and no STOP is published
            // from here.
            if (!NetworkUtils.isConnected()) {
                return;
            }
            
            handler.sendEmptyMessage(MSG_RECONGNIZE_CLOSE);
            
        }
        
        @Override
        public void onTaskFailed(String msg, int code) {
            // As in onChannelClosed, failures are dropped while the device is offline.
            if (!NetworkUtils.isConnected()) {
                return;
            }
            // For this code, the transcriber is rebuilt with reInit and started again from this
            // callback. Any other code becomes MSG_TASK_FAIL, with the code in arg1.
            if (code == 10000001) {
                reInit();
                startSTT();
            } else {
                Message message = handler.obtainMessage(MSG_TASK_FAIL);
                message.arg1 = code;
                handler.sendMessage(message);
            }
        }
        
        @Override
        public void onSentenceBegin(String msg, int code) {
            handler.sendEmptyMessage(MSG_SENTENCE_BEGIN);
        }
        
        @Override
        public void onSentenceEnd(String msg, int code) {
            Message message = Message.obtain();
            message.what = MSG_SENTENCE_END;
            message.obj = msg;
            handler.sendMessage(message);
        }
        
    }
    
    public float getDurationSecond() {
        // Returns 0 when no recording has been started.
        if (audioRecorderModel == null) {
            return 0f;
        }
        return audioRecorderModel.getDuration();
    }
    
    @Override
    public void onAliAccessTokenReqSuccess(AliAccessTokenBean tokenBean) {
        // Ignored when no language has been set yet; otherwise the start continues with the new
        // token and the mapped speech key.
        if (languageBean != null) {
            startRecognizer(tokenBean, converter.getSpeechKey(languageBean.getEnLanguageCode()));
        }
    }
    
    @Override
    public void onAliAccessTokenReqError(String msg) {
        // A failed token request ends the session through the normal stop path, which publishes
        // DISCONNECTING and then STOP.
        stopVoiceTranslate();
    }
    
    public void onDestroy() {
        // Stops recording and the transcriber, then releases the shared NlsClient; it publishes no
        // status.
        if (audioRecorderModel != null) {
            audioRecorderModel.stopRecord();
        }
        if (transcriber != null) {
            transcriber.stop();
        }
        if (client != null) {
            client.release();
        }
    }
    
    public void reInit() {
        // Needs startRecognizer to have set mCallback and mAppKey. It uses the token cached in
        // ServerClock rather than requesting a new one.
        transcriber = client.createTranscriberRequest(mCallback);
        AliAccessTokenBean aliToken = ServerClock.getInstance().getAliAccessToken();
        transcriber.setToken(aliToken.getTasktoken());
        transcriber.setAppkey(mAppKey);
        // 设置是否返回中间识别结果
        transcriber.enableIntermediateResult(true);
        transcriber.enablePunctuationPrediction(true);
        transcriber.enableInverseTextNormalization(true);
    }
    
    public void startSTT() {
        // Does nothing when no transcriber exists.
        if (transcriber != null) {
            transcriber.start();
        }
    }
    
    public void startVoiceTranslate(LanguageBean languageBean) {
        Logger.info(tag, "startRecognizer ");
        // Cleared first so that a stop from an earlier session does not block this one.
        stopRequested = false;
        
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.START));
        // For the same language as last time, the cached token is tried on a worker thread. For a
        // new language, including the first call where the stored bean is null, the language is
        // saved and a new token is always requested.
        if (languageBean.equals(this.languageBean)) {
            ThreadUtils.execute(() -> {
                startRecognizer(languageBean);
            });
        } else {
            this.languageBean = languageBean;
            aliAccessTokenRequest.requestToken();
        }
        
    }
    
    public void stopSTT() {
        // Unlike stopVoiceTranslate, this only stops the transcriber and publishes nothing.
        if (transcriber != null) {
            transcriber.stop();
        }
    }
    
    public synchronized void stopVoiceTranslate() {
        // Set before anything else so that a pending startRecognizer returns early.
        stopRequested = true;
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA,
                EnAliMicrosoftStatus.DISCONNECTING));
        
        // Without a recorder nothing was started, so STOP is published immediately in the else
        // branch.
        if (audioRecorderModel != null) {
            audioRecorderModel.stopRecord();
            
            if (isTimeLimit) {
                // The recording is moved into the music folder under a name made from the current
                // time in milliseconds.
                String rename = AppFolders.getMusicFolder() + File.separator +
                        System.currentTimeMillis() + ".mp3";
                // 重命名
                File renameFile = new File(rename);
                // renameTo returns false on failure; the session then ends with STOP and no
                // transcription.
                if (!audioRecorderModel.outputFile.renameTo(renameFile)) {
                    publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA,
                            EnAliMicrosoftStatus.STOP));
                    return;
                }
                FileExtItem item = new FileExtItem();
                item.setFilePath(rename);
                
                item.setId(0L);
                
                if (transientDataProvider == null) {
                    transientDataProvider = new UseCaseRegistry();
                    // Listens for the offline job. A finished SRT download publishes its text
                    // through loadRecognizeResult, and a FAIL result publishes STOP.
                    transientDataProvider.observeExisting(RecognizeResultCase.class).subscribe((RecognizeResultCase r) -> {
                        EnVoiceToSrtStatus state = r.getState();
                        EnResultStatus type = r.getType();
                        
                        if (state == EnVoiceToSrtStatus.DOWNLOAD_FILE_COMPLETE) {
                            String srtPath = r.getItem().getRecognizeFilePath();
                            if (!TextUtils.isEmpty(srtPath)) {
                                Log.e("AudioToSrtRepository2", "srtPath:" + srtPath);
                                loadRecognizeResult(srtPath);
                            }
                        }
                        if (type == EnResultStatus.FAIL) {
                            Log.e("AudioToSrtRepository2", "FAIL:" + state);
                            publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA,
                                    EnAliMicrosoftStatus.STOP));
                        }
                    });
                }
                // 将录制的音频识别成srt字幕
                SrtTranscriber srtTranscriber = new SrtTranscriber(transientDataProvider);
                // valueOf throws IllegalArgumentException when the uppercased code names no
                // EnRecognizeLanguage constant; Locale.ROOT keeps the uppercasing independent of
                // the device locale.
                srtTranscriber.startTranscription(item, EnRecognizeLanguage
                        .valueOf(languageBean.getFanyiCode().toUpperCase(Locale.ROOT)), null);
            } else {
                // In live mode the transcriber is stopped, and for a running session STOP comes
                // from the handler's close or error path. With no transcriber, STOP is published
                // here.
                if (transcriber != null) {
                    transcriber.stop();
                } else {
                    publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA,
                            EnAliMicrosoftStatus.STOP));
                }
                // When the handler is already STOP, its close path publishes nothing more, so STOP
                // is published here.
                if (handler != null && handler.isStopped()) {
                    publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA,
                            EnAliMicrosoftStatus.STOP));
                }
            }
        } else {
            publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA,
                    EnAliMicrosoftStatus.STOP));
        }
    }
    
    private synchronized void startRecognizer(AliAccessTokenBean aliAccessTokenBean, String appKey) {
        // Synchronized on this object together with stopVoiceTranslate, so a stop either happens
        // before this check or waits until the start has finished.
        if (stopRequested) {
            return;
        }
        mAppKey = appKey;
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA,
                EnAliMicrosoftStatus.CONNECTING));
        // A new handler for each start resets the sentence state; each earlier handler still
        // receives events only from its own callback.
        handler = new MyHandler(AppContext.INSTANCE.getContext(), publishAliMicrosoftStatus,
                publishEnAliMicrosoftResultType);
        mCallback = new MyCallback(handler);
        // isTimeLimitReached(0L) decides the mode for the whole session.
        if (AppSettings.getInstance().isTimeLimitReached(0L)) {
            isTimeLimit = true;
        } else {
            // 启动实时转文字流程
            if (transcriber != null) {
                // Any previous transcriber is stopped first so that only one stream is open.
                transcriber.stop();
                transcriber = null;
            }
            transcriber = client.createTranscriberRequest(mCallback);
            transcriber.setToken(aliAccessTokenBean.getTasktoken());
            transcriber.setAppkey(appKey);
            
            transcriber.enableIntermediateResult(true);
            transcriber.enablePunctuationPrediction(true);
            transcriber.enableInverseTextNormalization(true);
            
            transcriber.start();
        }
        
        if (audioRecorderModel != null) {
            // Any earlier recording is stopped before a new one starts.
            audioRecorderModel.stopRecord();
            audioRecorderModel = null;
        }
        
        audioRecorderModel = new AudioRecorderModel2(new AudioRecorderCallback() {
            @Override
            public void onAudioRecorderModelBytes(byte[] bytes) {
                // Each audio chunk goes to the live transcriber, and a negative return from
                // sendAudio stops it. In time-limit mode chunks are dropped here, and only the
                // recorder's file keeps the audio.
                if (isTimeLimit) {
                    // 受时长限制时不发送音频数据
                } else {
                    if (transcriber.sendAudio(bytes, bytes.length) < 0) {
                        transcriber.stop();
                    }
                }
            }
            
            @Override
            public void onAudioRecorderState(int state) {
            
            }
            
            @Override
            public void onAudioRecorderModelVolumeChange(double dbVolume) {
            
            }
            
            @Override
            public void onAudioRecorderTime(long second) {
            
            }
            
            @Override
            public void onAudioRecorderAbnormal(RecordAbnormalType patternCode) {
            
            }
            
            @Override
            public void onRecordFailed(int code, String msg) {
            
            }
            
            @Override
            public void onRecordSuccess() {
            
            }
            
        }, false, AudioFormat.MP3);
        // In time-limit mode, stopVoiceTranslate later renames this recorder's MP3 outputFile and
        // transcribes it.
        audioRecorderModel.startRecord();
        
    }
    
    
}
