/*
 * Runs a two-sided speech translation screen in which each of two record buttons captures speech
 * in one of the two selected languages. Recognizer callbacks stream partial and final text into a
 * live transcript. When a session stops with a final text, a ShotVoiceBean is stored in the
 * database, appended to the list and passed to VoiceSaver. Tapping an item plays its audio file if
 * one exists; otherwise it asks TranslateRequester to translate it, and that requester's callbacks
 * update the database row and the list. The fields cacheResult, partialResult, recordType and
 * currentBean carry state between these callbacks, and initData must run before initView and
 * loadData.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.core.manager.LanguageManager;
import com.solnero.androidrecorder.core.manager.SubscriptionManager;
import com.solnero.androidrecorder.core.manager.VipManager;
import com.solnero.androidrecorder.data.enums.EnTranslateServer;
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.data.items.ShotVoiceBean;
import com.solnero.androidrecorder.feature.handler.DelayedRunner;
import com.solnero.androidrecorder.feature.media.player.AudioPlayer;
import com.solnero.androidrecorder.feature.permission.PermissionCallback;
import com.solnero.androidrecorder.feature.permission.PermissionHelper;
import com.solnero.androidrecorder.feature.permission.PermissionRequester;
import com.solnero.androidrecorder.feature.tracker.EventTracker;
import com.solnero.androidrecorder.feature.translate.RecordTranslator;
import com.solnero.androidrecorder.feature.translate.audio.AudioDurationUtil;
import com.solnero.androidrecorder.feature.translate.playback.HdMediaPlayerListener;
import com.solnero.androidrecorder.feature.translate.record.RecordTranslateListener;
import com.solnero.androidrecorder.feature.translate.request.AudioFileUtil;
import com.solnero.androidrecorder.feature.translate.request.TranslateRequester;
import com.solnero.androidrecorder.feature.ui.style.UiStyleSwitch;
import com.solnero.androidrecorder.feature.ui.window.WindowStyleUtil;
import com.solnero.androidrecorder.function.db.utils.ShotVoiceBeanDbUtil;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil;
import com.solnero.androidrecorder.model.translate.voice.VoiceSaver;
import com.solnero.androidrecorder.module.base.activity.BaseNetActivity;
import com.solnero.androidrecorder.module.record.adapter.VoiceTranslateAdapter;
import com.solnero.androidrecorder.module.record.dialog.VoiceTranslateDialog;
import com.solnero.androidrecorder.module.record.view.RecordButton;
import com.solnero.androidrecorder.navigation.AppNavigator;
import com.solnero.androidrecorder.utils.AppLogger;
import com.solnero.androidrecorder.utils.NetworkChecker;
import com.solnero.androidrecorder.utils.activity.ActivityChecker;
import com.solnero.androidrecorder.utils.collection.ListUtil;
import com.solnero.androidrecorder.view.VoiceLineView;
import com.solnero.androidrecorder.view.dialog.ConfirmDialog;
import com.solnero.androidrecorder.view.dialog.PermissionDialog;
import com.solnero.androidrecorder.view.dialog.country.GoogleLanguageCountrySelectDialog;
import com.solnero.androidrecorder.view.dialog.country.LanguageCountrySelectDialog;
import com.solnero.androidrecorder.view.recycler.decoration.DividerItemDecoration;
import com.solnero.androidrecorder.view.recycler.scroll.RecyclerScroller;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;
import com.solnero.androidrecorder.view.toast.ToastUtil;
import com.solnero.sensors.bean.HdTaskResult;

import java.io.File;
import java.util.List;

/**
 * Acts as the listener for the recognizer, the VoiceSaver, the translation requester, the audio
 * player, permission results, the countdown dialog and list item actions, so every asynchronous
 * result returns to this activity.
 */
public class VoiceTranslateActivity extends BaseNetActivity
        implements
        RecordTranslateListener,
        VoiceSaver.Listener,
        TranslateRequester.Callback,
        HdMediaPlayerListener,
        PermissionCallback,
        VoiceTranslateDialog.Callback,
        VoiceTranslateAdapter.OnItemActionListener {

    private static final String TAG = "VoiceTranslateActivity";
    @BindView(R.id.left_translate_btn)
    RecordButton mRbLeftTranslate;
    @BindView(R.id.right_translate_btn)
    RecordButton mRbRightTranslate;
    @BindView(R.id.tv_recognize_result)
    TextView mTvRecognizeResult;
    @BindView(R.id.tv_from_translate)
    TextView mTvFromTranslate;
    @BindView(R.id.tv_to_translate)
    TextView mTvToTranslate;

    @BindView(R.id.layout_recognize_status)
    View mLayoutRecognizeStatus;

    @BindView(R.id.layout_recognize_status_tip)
    View mLayoutRecognizeStatusTip;

    /**
     * Receives each final recognizer segment, and its trimmed text becomes cacheResult.
     */
    @BindView(R.id.tv_recognize_cache)
    TextView mTvRecognizeCache;

    @BindView(R.id.tv_recognize_status_tip)
    TextView mTvRecognizeStatusTip;

    @BindView(R.id.voice_line_view)
    VoiceLineView mVoiceLineView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.over_scroll_layout)
    OverScrollLayout mOverScrollLayout;


    /**
     * Created in initData and used by setupRecyclerView, loadData and every result callback, so it
     * must exist before the view setup runs.
     */
    private VoiceTranslateAdapter adapter;

    /**
     * Bound to the main looper, so recognizer callbacks post their view updates here;
     * scrollToBottom also uses it for its delayed scroll.
     */
    private Handler uiHandler;
    private AudioPlayer audioPlayer;
    private VoiceTranslateDialog countdownDialog;

    private LanguageCountrySelectDialog languageDialog;
    private GoogleLanguageCountrySelectDialog googleLanguageDialog;

    private PermissionDialog permissionDialog;
    private TranslateRequester translateRequester;
    private LinearLayoutManager layoutManager;
    private ConfirmDialog deleteDialog = null;

    /**
     * Final recognized text of the current recording session; it is cleared when a session starts
     * or is cancelled, and a non-empty value at stop time is what gets saved.
     */
    private String cacheResult;
    /**
     * Latest interim text, kept only while no final segment has arrived; it is reset at session
     * start.
     */
    private String partialResult;
    private RecordTranslator recordTranslator;
    private Activity permissionActivity;
    /**
     * Item whose audio was last started by playVoiceBean; updateItemPlayStatus always marks this
     * bean, whatever bean it is passed.
     */
    private ShotVoiceBean currentBean;
    private VoiceSaver voiceSaver;

    /**
     * Only microphone access is requested, both by the click handlers and by the permission
     * dialogs.
     */
    private final String[] permissions = {
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Records which side the current session belongs to (1 for the left/from button, 2 for the
     * right/to button); saveVoiceRecord uses it to decide which language is the source.
     */
    private int recordType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyleUtil.apply(getWindow());
        setContentView(R.layout.activity_voice_translate);
        ButterKnife.bind(this);
        // initData creates the adapter, player and recognizer, which initView and loadData both
        // use, so these three calls must stay in this order and after ButterKnife.bind fills the
        // view fields.
        initData();
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.debug(TAG, "onDestroy ");
        // Playback and the recognizer are both stopped so neither keeps running or calls back into
        // a destroyed activity.
        stopPlayback();
        recordTranslator.stop();
    }

    private void setupResultTextWatcher() {

        // Keeps the live transcript to a short head-and-tail form once it wraps past two lines.
        mTvRecognizeResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final TextView tv = mTvRecognizeResult;
                // For a wrapped text, the result is the first line, then "......", then the last
                // line. If the last line is longer than 6 characters, its first 6 are dropped.
                // Example: first line "abcdefghij" and last line "0123456789" give
                // "abcdefghij......6789".
                if (tv.getLineCount() > 2) {
                    int start1 = 0;
                    int end1 = tv.getLayout().getLineEnd(0);
                    String front = tv.getText().subSequence(start1, end1) + "......";

                    int num2 = tv.getLineCount() - 2;
                    // The end of the next-to-last line is the start of the last line, so
                    // start2..end2 covers only the last line.
                    int start2 = tv.getLayout().getLineEnd(num2);
                    int end2 = tv.getLayout().getLineEnd(tv.getLineCount() - 1);

                    CharSequence temp = tv.getText().subSequence(start2, end2);
                    String back = "" + temp;
                    if (back.length() > 6) {
                        temp = tv.getText().subSequence(start2 + 6, end2);
                        back = "" + temp;
                    }

                    String text = front.concat(back);
                    // setText notifies this same watcher again, so the shortened text is measured
                    // again on the next pass.
                    tv.setText(text);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    private void setupRecyclerView(RecyclerView view, Context context) {
        // The layout manager is also kept in a field because scrollToBottom needs it to scroll to
        // the last item.
        view.setLayoutManager(layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        androidx.recyclerview.widget.DividerItemDecoration itemDecoration =
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.recycler_divider);
        // The divider drawable is applied only when it resolves; otherwise the decoration keeps
        // its default drawable.
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        view.addItemDecoration(itemDecoration);
        view.setAdapter(adapter);
    }


    /**
     * 检查录音权限
     */
    private boolean checkRecordPermission() {
        // When the permission is missing, a request is started and false is returned, so the tap
        // is dropped and the user has to tap again after granting.
        if (!PermissionHelper.hasPermissions(this, permissions)) {
            PermissionRequester.get().request(this, this, permissions);
            return false;
        }
        return true;
    }

    /**
     * 检查开始录制的按钮状态
     */
    private boolean canStartTranslate() {
        // 检查 录音按钮
        if (mRbRightTranslate.isRecording()) {
            ToastUtil.getInstance(this).show(R.string.please_end_the_current_voice_first);
            return false;
        }
        if (mRbLeftTranslate.isRecording()) {
            ToastUtil.getInstance(this).show(R.string.ending_the_recording_has_not_been_completed);
            return false;
        }
        if (recordTranslator.isRecording()) {
            ToastUtil.getInstance(this).show(R.string.ending_the_recording_has_not_been_completed);
            return false;
        }
        return true;
    }


    /**
     * 播放文件
     */
    private boolean playVoiceBean(ShotVoiceBean shotVoiceBean) {
        // The audio file is found through the bean's timestamp, the same value saveVoiceRecord
        // assigns when it creates the record.
        String audioPath = AudioFileUtil.getPath(shotVoiceBean.getTimeStamp());
        if (AudioDurationUtil.isValidFile(new File(audioPath))) {
            // The item that was playing has its play flag cleared before currentBean is
            // reassigned, because updateItemPlayStatus acts on currentBean.
            if (audioPlayer.isPlaying()) {
                updateItemPlayStatus(currentBean, false);
                audioPlayer.stop(true);
            }
            audioPlayer.setPath(audioPath);
            audioPlayer.play();
            // currentBean is set before the status update so the new item, not the old one, is
            // marked as playing.
            currentBean = shotVoiceBean;
            updateItemPlayStatus(shotVoiceBean, true);
            return true;
        } else {
            AppLogger.debug(TAG, "非法音频播放失败");
        }
        // A false result tells onItemClicked that there is no playable audio and that it should
        // request a translation instead.
        return false;

    }

    @Override
    public void onAudioData(EnTranslateServer enTranslateServer, int numBytes, byte[] buffer) {
        // Average power in decibels: sum of squared signed bytes over the whole buffer, divided by
        // numBytes, then 10·log10. Example: four bytes of value 10 with numBytes 4 give sum 400,
        // 400 / 4 = 100, 10·log10(100) = 20. A sum of 0 (silence) gives volume 0.
        int sum = 0;
        for (int i = 0; i < buffer.length; i++) {
            sum += buffer[i] * buffer[i];
        }
        double volume = sum > 0 ? 10 * Math.log10((double) sum / numBytes) : 0;
        // The level is truncated to int and posted through the main-looper handler so the view is
        // only touched on the UI thread.
        DelayedRunner.post(uiHandler, () -> mVoiceLineView.setVolume((int) volume));
    }

    @Override
    public void onRecordTranslateStart(EnTranslateServer enTranslateServer) {
        AppLogger.debug(TAG, "onRecordTranslateStart:" + enTranslateServer + " ");
        // Both text holders are cleared at the start of a session so that text from an earlier
        // session is never prefixed to the new one.
        DelayedRunner.post(uiHandler, () -> {
            mLayoutRecognizeStatus.setVisibility(View.VISIBLE);
            mLayoutRecognizeStatusTip.setVisibility(View.VISIBLE);
            mTvRecognizeStatusTip.setText(R.string.speech_recognition_in_progress);
            mTvRecognizeResult.setVisibility(View.VISIBLE);
            mTvRecognizeResult.setText("");
            mTvRecognizeCache.setText("");
            cacheResult = "";
            partialResult = "";
            mVoiceLineView.start();
        });
    }

    /**
     * Shared teardown for cancel, stop and error: it clears both button flags, the final text and
     * the status views, and resets the volume line.
     */
    public void onRecordTranslateCancel(EnTranslateServer enTranslateServer) {
        AppLogger.debug(TAG, "onRecordTranslateCancel:" + enTranslateServer + " ");
        runOnUiThread(() -> {
            stopRecordingButtons();
            cacheResult = "";
            mLayoutRecognizeStatusTip.setVisibility(View.GONE);
            mLayoutRecognizeStatus.setVisibility(View.GONE);
            mTvRecognizeResult.setVisibility(View.GONE);
            mVoiceLineView.reset();
        });
    }

    @Override
    public void onRecordTranslateError(EnTranslateServer enTranslateServer, String error) {
        AppLogger.debug(TAG, "onRecordTranslateError:" + enTranslateServer + " " + error);
        runOnUiThread(() -> {
            stopRecordingButtons();
            ToastUtil.showToast(this, error);
            // Calling cancel after the toast runs the same teardown as a normal stop.
            // runOnUiThread runs it immediately because this lambda is already on the UI thread.
            onRecordTranslateCancel(enTranslateServer);
        });
    }

    @Override
    public void onRecordTranslateStop(EnTranslateServer enTranslateServer) {
        AppLogger.debug(TAG, "onRecordTranslateStop:" + enTranslateServer + " ");
        runOnUiThread(() -> {
            AppLogger.debug(TAG, "onRecordTranslateStop:cacheResultString:" + cacheResult);
            boolean cacheResultEmpty = TextUtils.isEmpty(cacheResult);
            boolean partialResultEmpty = TextUtils.isEmpty(partialResult);
            // A session that ends with no final text shows a "too short" toast and saves nothing.
            // Only a non-empty cacheResult creates a record.
            if (cacheResultEmpty) {
                if (!partialResultEmpty) {
                    cacheResult = partialResult;
                }
                ToastUtil.getInstance(this).show(R.string.pronunciation_is_short);
            } else {
                saveVoiceRecord();
            }
            // The teardown runs after saveVoiceRecord, because it clears cacheResult, which the
            // save reads.
            onRecordTranslateCancel(enTranslateServer);
        });
    }

    @Override
    public void onRecordTranslateChange(EnTranslateServer enTranslateServer, String s) {
        AppLogger.debug(TAG, "onRecordTranslateChange:" + enTranslateServer + " " + s);
        // Empty interim updates are ignored so they cannot blank the transcript.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        DelayedRunner.post(uiHandler, () -> {
            // Before any final segment arrives, the interim text is shown alone and kept as
            // partialResult. After that, it is appended to the final text: cacheResult "Hello"
            // plus s " world" shows "Hello world".
            if (TextUtils.isEmpty(cacheResult)) {
                partialResult = s;
                mTvRecognizeResult.setText(s);
            } else {
                String result = cacheResult + s;
                mTvRecognizeResult.setText(result);
            }
        });
    }

    @Override
    public void onRecordTranslateResult(EnTranslateServer enTranslateServer, boolean b, String s) {
        AppLogger.debug(TAG, "onRecordTranslateResult:" + enTranslateServer + " " + s);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        DelayedRunner.post(uiHandler, () -> {
            AppLogger.debug(TAG, "mTvRecognizeCache setText:" + s);
            // For the ALIBABA server, the final segment is also written into the visible
            // transcript. Other servers only update the cache view and cacheResult, so their
            // transcript keeps whatever the last interim update showed.
            if (enTranslateServer == EnTranslateServer.ALIBABA) {
                mTvRecognizeCache.setText(s);
                cacheResult = mTvRecognizeCache.getText().toString().trim();
                mTvRecognizeResult.setText(cacheResult);
            } else {
                mTvRecognizeCache.setText(s);
                cacheResult = mTvRecognizeCache.getText().toString().trim();
            }

        });
    }

    @Override
    public void onRecordPermissionCheck(boolean granted) {
        // The analytics event reflects the live permission state read by trackPermissionResult,
        // and then the permission is requested once more through PermissionHelper.
        trackPermissionResult();
        PermissionHelper.requestPermissions(this, (requestCode, granted1, neverAsked) -> {
            if (!granted1) {
                // If the user denied the permission and asked not to be asked again, only the
                // system settings can grant it, so the settings dialog is shown; a plain denial
                // shows the rationale dialog, which can request again.
                if (neverAsked) {
                    showSettingsDialog();
                } else {
                    showPermissionDialog();
                }
            }

        }, permissions);

    }

    private void trackPermissionResult() {
        // Reports success or failure for the audio-recording permission, based on whether it is
        // currently held.
        boolean granted = PermissionHelper.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO});
        if (granted) {
            HdSensorsExtUtil.trackTask("权限_音频录制", HdTaskResult.Success);
        } else {
            HdSensorsExtUtil.trackTask("权限_音频录制", HdTaskResult.Fail);
        }
    }

    private void requestTranslate(ShotVoiceBean voiceBean) {
        // The requesting flag blocks a second request for the same bean until onTranslateSuccess
        // or onTranslateError clears it.
        if (voiceBean.isRequesting()) {
            ToastUtil.showToast(this, R.string.voice_in_recognition_please_wait);
            return;
        }
        // A bean with status "-10" is set to "1" before being sent; any other status is sent
        // unchanged.
        if ("-10".equals(voiceBean.getStatus())) {
            voiceBean.setStatus("1");
        }
        voiceBean.setRequesting(true);
        // The requester is created on first use and then reused for every later request.
        if (translateRequester == null) {
            translateRequester = new TranslateRequester(this);
        }
        translateRequester.request(voiceBean);
        // The adapter is refreshed right away so the row shows its requesting state before any
        // result arrives.
        adapter.updateItem(voiceBean);

    }

    @Override
    public void onTranslateSuccess(ShotVoiceBean shotVoiceBean) {
        AppLogger.debug(TAG, "onTsTranslatorManagerSuccess ");
        shotVoiceBean.setRequesting(false);
        ShotVoiceBeanDbUtil.update(shotVoiceBean);
        adapter.updateItem(shotVoiceBean);
        // The translated audio plays automatically only when neither button is recording; during a
        // recording, the result is stored and shown but not played.
        if (!mRbLeftTranslate.isRecording() && !mRbRightTranslate.isRecording()) {
            playVoiceBean(shotVoiceBean);
        } else {
            AppLogger.debug(TAG, "正在录音中，停止音频播放 ");
        }
    }

    @Override
    public void onFastTextTranslateSuccess(ShotVoiceBean voiceBean) {
        AppLogger.debug(TAG, "onFastTextTranslateReqSuccess " + voiceBean);
        ShotVoiceBeanDbUtil.update(voiceBean);
        adapter.updateItem(voiceBean);
        // A successful text translation is saved and shown, and then the full translation request
        // is started for the same bean.
        requestTranslate(voiceBean);
    }

    @Override
    public void onFastTextTranslateError(ShotVoiceBean voiceBean, int code, String error) {
        AppLogger.debug(TAG, "onFastTextTranslateReqError " + error);
        ToastUtil.getInstance(this).show(R.string.text_translation_failed);
        // On failure the bean is still written back and its row redrawn, so whatever state the
        // requester left on it is kept.
        ShotVoiceBeanDbUtil.update(voiceBean);
        adapter.updateItem(voiceBean);
    }


    @Override
    public void onTranslateError(ShotVoiceBean shotVoiceBean, String error) {
        AppLogger.debug(TAG, "onTsTranslatorManagerError " + error);
        // Clearing the flag lets the user retry the bean through the reload action.
        shotVoiceBean.setRequesting(false);
        ShotVoiceBeanDbUtil.update(shotVoiceBean);
        adapter.updateItem(shotVoiceBean);

    }

    @Override
    public void onHdMediaPlayerAError(String errorMsg) {
        AppLogger.debug(TAG, "onTsTranslatorManagerError " + currentBean);
        // Each of the three player end states (error, pause, completion) clears the play flag of
        // the last started item, if there is one.
        if (currentBean != null) {
            updateItemPlayStatus(currentBean, false);
        }
    }

    @Override
    public void onHdMediaPlayerLoadChanged(boolean isLoading) {
    }

    @Override
    public void onHdMediaPlayerAStart() {
        AppLogger.debug(TAG, "onHdMediaPlayerAStart ");
    }

    @Override
    public void onHdMediaPlayerAPause() {
        AppLogger.debug(TAG, "onHdMediaPlayerAPause " + currentBean);
        if (currentBean != null) {
            updateItemPlayStatus(currentBean, false);
        }
    }

    @Override
    public void onHdMediaPlayerACompletion() {
        AppLogger.debug(TAG, "onHdMediaPlayerACompletion " + currentBean);
        if (currentBean != null) {
            updateItemPlayStatus(currentBean, false);
        }
    }


    @Override
    public void onItemClicked(ShotVoiceBean shotVoiceBean, int mItemPosition) {
        AppLogger.debug(TAG, "onVoiceTranslateRvPlayBtn " + shotVoiceBean);
        // Plays the item when its audio file is valid; otherwise a translation is requested for
        // it.
        if (!playVoiceBean(shotVoiceBean)) {
            requestTranslate(shotVoiceBean);
        }
    }

    @Override
    public void onRecognizeClicked(ShotVoiceBean shotVoiceBean) {
        AppLogger.debug(TAG, "onVoiceTranslateRvReloadTranslate " + shotVoiceBean);
        // The existing bean is handed to VoiceSaver again, which runs the same save step used
        // right after a new recording.
        voiceSaver.setBean(shotVoiceBean);
        voiceSaver.save();
    }

    @Override
    public void onReloadClicked(ShotVoiceBean shotVoiceBean) {
        AppLogger.debug(TAG, "onVoiceTranslateRvRetryToAudio " + shotVoiceBean);
        requestTranslate(shotVoiceBean);
    }

    private void saveVoiceRecord() {
        LanguageBean fromLanguageBean = LanguageManager.getInstance().getFromLanguage();
        LanguageBean toLanguageBean = LanguageManager.getInstance().getToLanguage();

        ShotVoiceBean voiceBean = new ShotVoiceBean();
        // recordType is stored as a string, "1" or "2".
        voiceBean.setRecordType("" + recordType);
        voiceBean.setShiBieStr(cacheResult);
        voiceBean.setStatus("0");
        // The current time in milliseconds is the lookup key for the row and also names the audio
        // file that playVoiceBean later opens.
        String timeStamp = "" + System.currentTimeMillis();
        voiceBean.setTimeStamp(timeStamp);

        // The left side recorded the from-language, so it translates from "from" to "to" and
        // speaks in "to". The right side swaps them. Example: with from A and to B, recordType 2
        // gives source B, target A and speech code A.
        if (recordType == 1) { //录制左边
            voiceBean.setSelfFanyiCode(fromLanguageBean.getFanyiCode());
            voiceBean.setToFanYicode(toLanguageBean.getFanyiCode());
            voiceBean.setTtsCode(toLanguageBean.getTtsCode());
        } else { //录制右边
            voiceBean.setSelfFanyiCode(toLanguageBean.getFanyiCode());
            voiceBean.setToFanYicode(fromLanguageBean.getFanyiCode());
            voiceBean.setTtsCode(fromLanguageBean.getTtsCode());
        }
        AppLogger.debug(TAG, "voiceBean :" + voiceBean);
        ShotVoiceBeanDbUtil.insertOrReplace(voiceBean);

        // The row is read back by its timestamp, and that stored copy is the one added to the list
        // and passed to VoiceSaver. If the lookup returns nothing, the record stays in the
        // database but is not shown until loadData runs.
        List<ShotVoiceBean> beanList = ShotVoiceBeanDbUtil.findViewByTimeStamp(timeStamp);
        if (!ListUtil.isEmpty(beanList)) {
            voiceBean = beanList.get(0);
            adapter.addItem(voiceBean);
            scrollToBottom();
            voiceSaver.setBean(voiceBean);
            voiceSaver.save();
            AppLogger.debug(TAG, "saveData :" + voiceBean);
        }
    }

    private void scrollToBottom() {
        // The scroll waits 300 ms, which gives the adapter time to lay out the newly added item
        // before the list scrolls to the last position.
        uiHandler.postDelayed(() -> RecyclerScroller.scrollToPosition(mRecyclerView, layoutManager, adapter.getItemCount() - 1), 300);
    }

    @OnClick(R.id.left_translate_btn)
    void onClickLeftTranslateBtn(View view) {
        // The checks run in a fixed order: permission, network, then the other button. Any failing
        // check ends the tap without touching playback.
        if (!checkRecordPermission()) {
            return;
        }
        if (NetworkChecker.isOffline()) {
            ToastUtil.getInstance(this).show(R.string.msg_offline_tip);
            return;
        }
        if (mRbRightTranslate.isRecording()) {
            ToastUtil.getInstance(this).show(R.string.please_end_the_current_voice_first);
            return;
        }

        // Playback is stopped before recording so the speaker output is not captured and the play
        // icon is cleared.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop(true);
            updateItemPlayStatus(currentBean, false);
        }
        // A tap on an idle button starts a session; a tap on a recording button stops it.
        if (!mRbLeftTranslate.isRecording()) {
            if (recordTranslator.isRecording()) {
                ToastUtil.getInstance(this).show(R.string.ending_the_recording_has_not_been_completed);
                return;
            }
            mTvRecognizeCache.setText(null);
            LanguageBean fromLanguageBean = LanguageManager.getInstance().getFromLanguage();
            // VIP users start right away. Subscribers with vipType 1 start only once the countdown
            // dialog has been shown, and otherwise the dialog is shown. Subscribers of any other
            // type start right away. Users without a subscription are sent to the VIP page.
            if (VipManager.getInstance().isVip()) {
                recordType = 1;
                mRbLeftTranslate.setRecording(true);
                recordTranslator.start(fromLanguageBean);
                mLayoutRecognizeStatusTip.setVisibility(View.VISIBLE);
                mTvRecognizeStatusTip.setText(R.string.recording_please_speak);
            } else {
                if (SubscriptionManager.getInstance().hasSubscription()) {
                    if (SubscriptionManager.getInstance().getVipType() == 1) {
                        // isHasShow is checked on the dialog created in initData; the first
                        // qualifying tap only shows the dialog, and a later tap starts recording.
                        if (countdownDialog.isHasShow()) {
                            recordType = 1;
                            mRbLeftTranslate.setRecording(true);
                            recordTranslator.start(fromLanguageBean);
                            mLayoutRecognizeStatusTip.setVisibility(View.VISIBLE);
                            mTvRecognizeStatusTip.setText(R.string.recording_please_speak);
                        } else if (ActivityChecker.isAlive(VoiceTranslateActivity.this)) {
                            countdownDialog.show();
                        }
                    } else {
                        mRbLeftTranslate.setRecording(true);
                        recordType = 1;
                        recordTranslator.start(fromLanguageBean);
                        mLayoutRecognizeStatusTip.setVisibility(View.VISIBLE);
                        mTvRecognizeStatusTip.setText(R.string.recording_please_speak);
                    }
                } else {
                    showVipDialog();
                }

            }
        } else {
            // Stopping only asks the recognizer to stop. The button flag is cleared later by the
            // cancel teardown when onRecordTranslateStop arrives.
            recordTranslator.stop();
            mTvRecognizeStatusTip.setText(R.string.speech_recognition_results);
        }
    }

    @OnClick(R.id.right_translate_btn)
    void onClickRightTranslateBtn(View view) {
        if (!checkRecordPermission()) {
            return;
        }
        if (NetworkChecker.isOffline()) {
            ToastUtil.getInstance(this).show(R.string.msg_offline_tip);
            return;
        }
        // Mirrors the left handler, but records in the to-language and sets recordType to 2.
        if (mRbLeftTranslate.isRecording()) {
            ToastUtil.getInstance(this).show(R.string.ending_the_recording_has_not_been_completed);
            return;
        }

        if (audioPlayer.isPlaying()) {
            audioPlayer.stop(true);
            updateItemPlayStatus(currentBean, false);
        }
        if (!mRbRightTranslate.isRecording()) {
            if (recordTranslator.isRecording()) {
                ToastUtil.getInstance(this).show(R.string.ending_the_recording_has_not_been_completed);
                return;
            }
            mTvRecognizeCache.setText(null);
            LanguageBean toLanguageBean = LanguageManager.getInstance().getToLanguage();
            if (VipManager.getInstance().isVip()) {
                mRbRightTranslate.setRecording(true);
                // recordType must be set before the session ends, because saveVoiceRecord reads it
                // when onRecordTranslateStop fires.
                recordType = 2;
                recordTranslator.start(toLanguageBean);
                mLayoutRecognizeStatusTip.setVisibility(View.VISIBLE);
                mTvRecognizeStatusTip.setText(R.string.recording_please_speak);
            } else {
                if (SubscriptionManager.getInstance().hasSubscription()) {
                    if (SubscriptionManager.getInstance().getVipType() == 1) {
                        if (countdownDialog.isHasShow()) {
                            mRbRightTranslate.setRecording(true);
                            recordType = 2;
                            recordTranslator.start(toLanguageBean);
                            mLayoutRecognizeStatusTip.setVisibility(View.VISIBLE);
                            mTvRecognizeStatusTip.setText(R.string.recording_please_speak);
                        } else if (ActivityChecker.isAlive(VoiceTranslateActivity.this)) {
                            countdownDialog.show();
                        }
                    } else {
                        mRbRightTranslate.setRecording(true);
                        recordType = 2;
                        recordTranslator.start(toLanguageBean);
                        mLayoutRecognizeStatusTip.setVisibility(View.VISIBLE);
                        mTvRecognizeStatusTip.setText(R.string.recording_please_speak);
                    }
                } else {
                    showVipDialog();
                }
            }
        } else {
            recordTranslator.stop();
            mTvRecognizeStatusTip.setText(R.string.speech_recognition_results);
        }

    }

    @Override
    protected void loadData() {
        // Every stored record is loaded into the list on creation, and the list is then scrolled
        // to the newest one.
        super.loadData();
        adapter.setItems(ShotVoiceBeanDbUtil.list());
        scrollToBottom();
    }

    @Override
    public void onBackPressed() {
        // Playback and the recognizer are stopped after the default back handling, which is also
        // reached from the in-screen back button.
        super.onBackPressed();
        stopPlayback();
        recordTranslator.stop();
    }


    protected void initData() {
        // The activity is kept in a field for the permission dialog listeners, which run inside
        // anonymous classes.
        permissionActivity = this;
        uiHandler = new Handler(Looper.getMainLooper());
        audioPlayer = new AudioPlayer(this, this);
        // The recognizer reports to this activity through setListener, and the player reports
        // through its constructor.
        recordTranslator = new RecordTranslator(this);
        recordTranslator.setListener(this);
        countdownDialog = new VoiceTranslateDialog(this);
        countdownDialog.addCallback(this);
        adapter = new VoiceTranslateAdapter(this, this);
        voiceSaver = new VoiceSaver(this);

    }

    protected void initView() {
        refreshLanguageLabels();
        setupResultTextWatcher();
        setupRecyclerView(mRecyclerView, this);

        // The header inflated here is shown when the list is over-scrolled from the top, and the
        // refresh it triggers is used to offer clearing the history.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_voice_translate_refresh_indicator, null);
        mOverScrollLayout.setHeaderView(header);
        mOverScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AppLogger.debug(TAG, "onRefresh ");
                // A pull-to-refresh opens the clear-history confirmation instead of reloading the
                // list.
                showClearHistoryDialog(VoiceTranslateActivity.this);
            }

            @Override
            public void onLoading() {
                AppLogger.debug(TAG, "onLoading ");
            }
        });
    }

    /**
     * Resets both buttons, since the teardown does not know which side was recording.
     */
    private void stopRecordingButtons() {
        if (mRbLeftTranslate.isRecording()) {
            mRbLeftTranslate.setRecording(false);
        }
        if (mRbRightTranslate.isRecording()) {
            mRbRightTranslate.setRecording(false);
        }
    }

    @OnClick({R.id.btn_back, R.id.language_from_zone, R.id.language_to_zone, R.id.btn_switch})
    public void onKnifeClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_switch:
                // Swapping and both language pickers are refused while either button or the
                // recognizer is recording, so a session cannot change languages midway.
                if (!canStartTranslate()) {
                    return;
                }
                // After the manager resets its languages, both labels and both buttons are
                // refreshed from its new from and to values.
                LanguageManager.getInstance().resetLanguages();
                refreshLanguageLabels();
                break;
            case R.id.language_from_zone:
                if (!canStartTranslate()) {
                    return;
                }
                // Set 1 edits the from-language and set 2 the to-language, matching the side each
                // zone belongs to.
                showLanguageSelect(1);
                break;
            case R.id.language_to_zone:
                if (!canStartTranslate()) {
                    return;
                }
                showLanguageSelect(2);
                break;
            default:
                break;
        }
    }

    private void refreshLanguageLabels() {
        LanguageBean fromLanguage = LanguageManager.getInstance().getFromLanguage();
        mTvFromTranslate.setText(LanguageManager.getInstance().getLanguageName(this, fromLanguage));
        // Each button also receives its language bean, so the left button always carries the
        // from-language and the right button the to-language.
        mRbLeftTranslate.setLanguageBean(fromLanguage);

        LanguageBean toLanguage = LanguageManager.getInstance().getToLanguage();
        mTvToTranslate.setText(LanguageManager.getInstance().getLanguageName(this, toLanguage));
        mRbRightTranslate.setLanguageBean(toLanguage);

    }

    private void showVipDialog() {
        // Sends two tracking events before opening the VIP page, with the speech translation title
        // as its source label.
        HdSensorsExtUtil.trackTask("语音翻译_开通会员");
        EventTracker.track("VOICE_TRANSLATOR_VIP");
        AppNavigator.openVipPage(this, getString(R.string.speech_translation));
    }


    /**
     * 语言选择弹框
     */
    private void showLanguageSelect(int set) {
        // Nothing is shown if the activity is no longer alive.
        if (!ActivityChecker.isAlive(this)) {
            return;
        }
        // One of two dialog styles is chosen by the UI style switch. Each dialog is created once
        // and reused, and its listener stores the choice in LanguageManager and refreshes the
        // labels.
        if (UiStyleSwitch.isNewStyle()) {
            if (googleLanguageDialog == null) {
                googleLanguageDialog = new GoogleLanguageCountrySelectDialog(this);
                googleLanguageDialog.setListener((index, selectedBean) -> {
                    LanguageManager.getInstance().setSelectedLanguage(selectedBean);
                    LanguageManager.getInstance().updateLanguage(index, selectedBean);
                    refreshLanguageLabels();
                });
            }
            googleLanguageDialog.setEnTranslateSet(set);
            googleLanguageDialog.show();
        } else {
            if (languageDialog == null) {
                languageDialog = new LanguageCountrySelectDialog(this);
                languageDialog.setListener((index, selectedBean) -> {
                    LanguageManager.getInstance().setSelectedLanguage(selectedBean);
                    LanguageManager.getInstance().updateLanguage(index, selectedBean);
                    refreshLanguageLabels();
                });
            }
            // The older dialog has its list header refreshed before each showing; the newer one
            // only gets the side to edit.
            languageDialog.refreshListViewHead();
            languageDialog.setEnTranslateSet(set);
            languageDialog.show();
        }

    }


    /**
     * 录音权限提示弹框
     */
    private void showPermissionDialog() {
        // One dialog instance is shared with showSettingsDialog. Each call resets its message and
        // listener, so the most recent caller decides what confirm does.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this);
        }
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setMessage(getString(R.string.verify));
        permissionDialog.setListener(new PermissionDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirm requests the permission again, with the result going back to this
                // activity.
                PermissionRequester.get().request(permissionActivity, VoiceTranslateActivity.this, permissions);
            }

            @Override
            public void onCancel() {

            }
        });
        permissionDialog.show();
    }


    /**
     * 显示设置页面
     */
    private void showSettingsDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this);
        }
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setMessage(getString(R.string.please_set_recording_permission_in_the_system_settings));
        permissionDialog.setListener(new PermissionDialog.Listener() {
            @Override
            public void onConfirm() {
                // Confirm opens this app's system settings page, the only place to grant a
                // permission that can no longer be requested.
                PermissionHelper.openAppSettings(permissionActivity);
            }

            @Override
            public void onCancel() {

            }
        });
        permissionDialog.show();

    }


    /**
     * 弹出清空语音弹窗
     */
    public void showClearHistoryDialog(Activity activity) {
        // The refresh indicator is stopped first, so it is released even when the activity is no
        // longer alive and the method returns early.
        mOverScrollLayout.stopRefresh();
        if (!ActivityChecker.isAlive(activity)) {
            return;
        }
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(VoiceTranslateActivity.this);
            deleteDialog.setTitle(getString(R.string.tips));
            deleteDialog.setMessage(getString(R.string.clear_all_bx));
            deleteDialog.setConfirmText(getString(R.string.verify));
            // The dialog is built once; its confirm handler deletes every stored record and
            // empties the list, and cancel does nothing.
            deleteDialog.setButtonListener(1, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(int id) {
                    ShotVoiceBeanDbUtil.deleteAll();
                    adapter.clearItems();
                }

                @Override
                public void onCancel(int id) {

                }
            });
        }
        deleteDialog.show();
    }


    /**
     * 播放录音文件控制播放状态
     */
    private void updateItemPlayStatus(ShotVoiceBean data, boolean isPlay) {
        // The passed bean is only logged; the adapter is updated for currentBean, and the whole
        // list is redrawn.
        AppLogger.debug(TAG, "updateItemViewPlayStatus 1  " + data.getTimeStamp() + " " + isPlay);
        if (adapter != null) {
            adapter.setItemPlaying(currentBean, isPlay);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止播放录音文件
     */
    private void stopPlayback() {
        // Guarded against a null player, since onBackPressed and onDestroy call this method too.
        if (audioPlayer != null) {
            audioPlayer.stop(true);
        }
    }

    @Override
    public void onCountdownDialogOpenVip() {
        HdSensorsExtUtil.trackTask("语音翻译倒计时弹框_立即开通");
        EventTracker.track("VOICE_TRANSLATOR_DIALOG_OPEN_VIP");

        // Playback is stopped before the VIP page opens so audio does not continue behind it.
        stopPlayback();
        AppNavigator.openVipPage(this, getString(R.string.speech_translation));
    }


    @Override
    public void onCountdownDialogCancel() {
        // Cancelling only records tracking events. Recording does not start, and the user has to
        // tap the button again.
        HdSensorsExtUtil.trackTask("语音翻译倒计时弹框_取消");
        EventTracker.track("VOICE_TRANSLATOR_DIALOG_CANCEL");
    }


}
