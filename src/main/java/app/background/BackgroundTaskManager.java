/*
 * Runs speech-recognition and text-translation jobs for recorded files by polling a server task
 * status, one queued item at a time. Local broadcasts feed the in-memory queue taskItems: they can
 * add a single item, request a translation, or signal a start that begins polling and reloads
 * unfinished items from the database. pollNextTask rereads the item at taskIndex from the database
 * and asks for recognition status when its state is "0" or "1", and for translation status
 * otherwise. A result or a final error updates the stored item, broadcasts its new state and
 * removes it from the queue, which schedules the next poll 2.5 seconds later through the handler.
 * Short texts are translated in a single call, while long ones are uploaded and then queued for
 * polling; the constructor also subscribes to app-init, token-refresh and server-time events.
 */
package app.background;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.ViewModelProvider;

import app.broadcast.BroadcastSender;
import com.blankj.utilcode.util.CollectionUtils;
import app.core.ResourceProvider;
import app.core.UseCaseRegistry;
import app.error.AppException;
import app.error.ServerException;
import media.util.FileRWExtUtil;
import com.blankj.utilcode.util.FileUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.prefs3.AppContext;
import app.prefs3.AppSettings;
import io.reactivex.disposables.Disposable;
import storage.AppFolders;
import app.translate3.TranslateRepository;
import app.util.Logger;

import com.welbevel.utilslib.utils.LogUtils;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.usecase.AppInitDoneUseCase;
import com.solnero.androidrecorder.data.usecase.RefreshAliTokenUseCase;
import com.solnero.androidrecorder.data.usecase.RequestServerTimeUseCase;
import com.solnero.androidrecorder.data.usecase.TranslateUseCase;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtilKt;
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter;
import com.solnero.androidrecorder.module.start.activity.WelcomeAppViewModel;
import com.solnero.androidrecorder.network.beans.FastTextTranslateBean;
import com.solnero.androidrecorder.network.beans.translate.AliAccessTokenBean;
import com.solnero.androidrecorder.network.beans.translate.UploadPraResponse;
import com.solnero.androidrecorder.network.beans.voicetotext.TaskResponse;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import com.solnero.androidrecorder.network.request.pub.ServerTimeRequest;
import com.solnero.androidrecorder.network.request.translate.AliAccessTokenRequest;
import com.solnero.sensors.bean.HdTaskResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Broadcasts reach the queue only after registerReceiver has been called; unregisterReceiver stops
 * them again.
 */
public class BackgroundTaskManager extends BaseManager {

    private final String TAG = "BackgroundTaskManager";

    private final TranslateRepository taskApi;
    private final ServerTimeRequest pubRequest = new ServerTimeRequest();
    private final Context context;
    private final ResourceProvider stringProvider;
    /**
     * Holds the same registry as eventBusCopy: this one posts TranslateUseCase messages, the copy
     * is used for subscriptions and status broadcasts.
     */
    private final UseCaseRegistry eventBus;
    private boolean receiverRegistered = false;

    UseCaseRegistry eventBusCopy;
    /**
     * Each of these fields keeps only the latest subscription of its kind, so a newer request
     * replaces the handle of one still running.
     */
    private Disposable recognizeStateDisposable;
    private Disposable translateResultDisposable;
    private Disposable translateShortDisposable;
    private Disposable translateLongDisposable;

    /**
     * Position in taskItems of the item the next poll asks about; it wraps to 0 at the list size,
     * so with three items it runs 0, 1, 2, 0.
     */
    private int taskIndex = 0;

    /**
     * Items still waiting on the server. Entries are added without a duplicate check, and
     * removeItem drops only the first entry with a matching id.
     */
    private final List<FileExtItem> taskItems = new ArrayList<>();
    /**
     * Dispatches on the action string; its helpers share the manager's queue, handler and
     * recognizedText field.
     */
    private final BroadcastReceiver taskReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to the analytics SDK before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("broadcast.task.recognize.state".equals(action)) {
                addHistoryTask(intent);
            } else if ("broadcast.task.translate.add".equals(action)) {
                startBackgroundTranslate(intent);
            } else if ("com.hd.background.looper.start".equals(action)) {
                // Polling starts before the items are restored, so on an empty queue this first
                // call only schedules a tick 2.5 seconds later, and the restored items are picked
                // up on that tick.
                pollNextTask();
                restorePendingTasks();
            } else if ("com.hundun.record.action.pay.status".equals(intent.getAction())) {
                // A payment status change triggers a refresh of membership info, labelled with the
                // reason.
                payRequest.refreshVipInfo("广播刷新");
            }
        }

        /**
         * 初始化插入未完成的任务
         */
        private void restorePendingTasks() {
            List<FileExtItem> itemAllList = FileExtItemDbUtil.listAllFiles();
            if (CollectionUtils.isEmpty(itemAllList)) {
                return;
            }
            List<FileExtItem> pendingTasks = new ArrayList<>();
            for (FileExtItem item : itemAllList) {
                String state = item.getState();
                // States "0" and "10" mark unrecognised and untranslated items; every other state
                // is left out of the queue.
                if ("0".equals(state)
                        || "10".equals(state)) { //未识别 未翻译
                    pendingTasks.add(item);
                }
            }
            taskItems.addAll(pendingTasks);
        }

        /**
         * 收到广播，插入历史任务
         */
        private void addHistoryTask(Intent intent) {
            Logger.e(TAG, "添加单个历史任务 ");
            // The "item" extra must hold a serialized FileExtItem; when it is missing, nothing is
            // queued.
            FileExtItem item = (FileExtItem) intent.getSerializableExtra("item");
            if (item != null) {
                taskItems.add(item);
            }
        }

        /**
         * 触发翻译任务
         */
        public void startBackgroundTranslate(Intent intent) {
            Logger.e(TAG, "后台翻译任务 ");
            FileExtItem item = (FileExtItem) intent.getSerializableExtra("data");
            if (item != null) {
                // Rereads the item so the languages come from the stored copy rather than from the
                // copy carried in the broadcast.
                item = FileExtItemDbUtil.queryNewestItemData(item);
                EnRecognizeLanguage recognizeLanguage = FileExtItemKtKt.getRecognizeLanguage(item);
                EnRecognizeLanguage translateLanguage = FileExtItemKtKt.getTranslateLanguage(item);
                // The text to translate travels in the "shibieString" extra and is kept in the
                // shared field that startTextTranslate reads.
                recognizedText = intent.getStringExtra("shibieString");
                startTextTranslate(item, recognizeLanguage, translateLanguage);
            }
        }

        @SuppressLint("CheckResult")
        private void startTextTranslate(FileExtItem item, EnRecognizeLanguage recognizeLanguage, EnRecognizeLanguage translateLanguage) {
            Logger.e(TAG, "创建文字翻译任务 识别语言:" + recognizeLanguage + " 翻译语言:" + translateLanguage);

            // Starts timing the text-translate function for statistics; saveTranslateResult
            // reports the successful stop.
            MainFunctionReporter.getInstance().onStart("主功能_文本翻译");

            // Empty text ends here after the start was reported, and no request is sent.
            if (recognizedText.isEmpty()) {
                return;
            }
            // Each request's callbacks end that request's own subscription, so a request that
            // finishes first leaves a later one running.
            Disposable[] request = new Disposable[1];
            // More than 2000 characters takes the upload path, which returns a task tag to poll
            // later; 2000 or fewer uses the direct call that returns the translation. For example,
            // 2001 characters go to the upload path.
            if (recognizedText.length() > 2000) { //长文本
                translateLongDisposable = request[0] = taskApi.uploadTextWhenTaskCreated(recognizeLanguage.toString(), translateLanguage.toString(), recognizedText)
                        .subscribe(pra -> onLongTranslateSuccess(item, pra, request[0]),
                                error -> onLongTranslateError(item, error, request[0]));
            } else { //短文本
                // This path passes the translation language through toString but the recognition
                // language as its lower-cased enum name, together with the file type.
                translateShortDisposable = request[0] = taskApi.quickTranslate(recognizedText, translateLanguage.toString(), recognizeLanguage.name().toLowerCase(), item.getFileType()).subscribe(bean -> onShortTranslateSuccess(item, bean, request[0]),
                        error -> onShortTranslateError(item, error, request[0]));
            }
        }

        /**
         * 短文本翻译
         */
        private void onShortTranslateSuccess(FileExtItem item, FastTextTranslateBean bean, Disposable request) throws Exception {
            // Writes the result to a file, marks the item "11" and broadcasts it, all through
            // saveTranslateResult.
            saveTranslateResult(item, bean.getTxtcontent());
            disposeQuietly(request);
        }

        private void onShortTranslateError(FileExtItem item, Throwable error, Disposable request) throws Exception {
            // Rereads the item so the failure state is written onto the current stored copy.
            item = FileExtItemDbUtil.queryNewestItemData(item);

            // Server errors show the server's raw message; any other error shows the generic
            // network-error string.
            if (error instanceof ServerException) {
                eventBus.registerUseCase(new TranslateUseCase(((ServerException) error).getRawMessage()));
            } else {
                eventBus.registerUseCase(new TranslateUseCase(stringProvider.getString(R.string.stat_net_error)));
            }
            // State "9" marks a failed translation, and the same code goes out in the broadcast.
            item.setState("9");
            FileExtItemKtKt.update(item);
            disposeQuietly(request);
            BroadcastSender.sendTaskStatusUpdate(eventBusCopy, item, "fanyi", "9", "" + error.getMessage());
        }

        /**
         * 长文本翻译，上传长文本成功
         */
        private void onLongTranslateSuccess(FileExtItem item, UploadPraResponse pra, Disposable request) throws Exception {
            // Stores the returned task tag and state "10" so that restorePendingTasks finds the
            // item after a restart. Once queued, pollNextTask sees a state other than "0" or "1"
            // and asks for translation status.
            item = FileExtItemDbUtil.queryNewestItemData(item);
            item.setTasktag(pra.getTasktag());
            item.setState("10");
            FileExtItemKtKt.update(item);
            taskItems.add(item);
            disposeQuietly(request);
        }

        // Unlike the short path, this leaves the stored item's state unchanged and only reports
        // the failure and broadcasts "9".
        private void onLongTranslateError(FileExtItem item, Throwable error, Disposable request) throws Exception {
            if (error instanceof ServerException) {
                eventBus.registerUseCase(new TranslateUseCase(((ServerException) error).getRawMessage()));
            } else {
                eventBus.registerUseCase(new TranslateUseCase(stringProvider.getString(R.string.stat_net_error)));
            }
            BroadcastSender.sendTaskStatusUpdate(eventBusCopy, item, "fanyi", "9", "" + error.getMessage());
            disposeQuietly(request);
        }
    };
    /**
     * Shared between startBackgroundTranslate, which sets it, and startTextTranslate, which reads
     * it.
     */
    private String recognizedText;

    private final VipInfoRequest payRequest;
    private WelcomeAppViewModel welcomeViewModel;

    /**
     * 启动后台循环任务
     */
    @SuppressLint("HandlerLeak")
    private final Handler looperHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 100005 is the poll tick. The index advances before polling, so each tick
            // moves on to the next queued item: with two items, index 1 becomes 2 and wraps to 0.
            if (msg.what == 100005) {
                taskIndex++;
                if (taskIndex >= taskItems.size()) {
                    taskIndex = 0;
                }
                pollNextTask();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Subscribes to the three use-case events immediately; the broadcast receiver is registered
     * separately.
     */
    public BackgroundTaskManager(Context context, TranslateRepository api, UseCaseRegistry eventBus, ResourceProvider stringProvider, VipInfoRequest payRequest) {
        Logger.e(TAG, "BackgroundTaskManager ");
        this.eventBus = eventBus;
        taskApi = api;
        this.stringProvider = stringProvider;
        this.context = context;
        this.payRequest = payRequest;
        eventBusCopy = eventBus;
        subscribeAppInitDone();
        subscribeRefreshAliToken();
        subscribeServerTimeRequested();
    }

///////////////////////////////////// 实时监听相关 ////////////////////////////////////////////////

    /**
     * 订阅应用初始化完成事件
     */
    private void subscribeAppInitDone() {
        // The returned subscription is not stored, so this handler runs for each
        // AppInitDoneUseCase the registry emits.
        eventBusCopy.observeRemoved(AppInitDoneUseCase.class)
                .subscribe(this::onAppInitDone);
    }

    private void subscribeRefreshAliToken() {
        eventBusCopy.observeRemoved(RefreshAliTokenUseCase.class)
                .subscribe(this::onRefreshAliToken);
    }

    private void subscribeServerTimeRequested() {
        eventBusCopy.observeRemoved(RequestServerTimeUseCase.class)
                .subscribe(this::onServerTimeRequested);
    }

///////////////////////////////////// 事件处理 ////////////////////////////////////////////////

    private void onAppInitDone(AppInitDoneUseCase doneUseCase) throws Exception {
        Logger.e(TAG, "subscribeAppInitDone ");
        // Only when init is not done and the policy is agreed does it obtain the welcome ViewModel
        // from the activity and initialise it. Any throwable is logged here instead of reaching
        // the subscriber, which has no error handler.
        if (!doneUseCase.getAppInitDone() && AppSettings.getInstance().isPolicyAgreed()) {
            try {
                welcomeViewModel = new ViewModelProvider(doneUseCase.getActivity()).get(WelcomeAppViewModel.class);
                welcomeViewModel.init(AppContext.INSTANCE.getApplication());
            } catch (Throwable throwable) {
                LogUtils.log(throwable.getMessage());
            }
        }
    }

    /**
     * 刷新阿里token
     */
    private void onRefreshAliToken(RefreshAliTokenUseCase useCase) throws Exception {
        Logger.e(TAG, "subscribeRefreshAliToken ");
        requestAliToken();
    }

    /**
     * 请求服务器时间
     */
    private void onServerTimeRequested(RequestServerTimeUseCase useCase) throws Exception {
        Logger.e(TAG, "subscribeRequestServerTimeUseCase ");
        pubRequest.requestServerTime();
    }

///////////////////////////////////// 识别 ////////////////////////////////////////////////


    /**
     * 识别后台任务状态轮询回调
     */
    private void onRecognizeStateResponse(FileExtItem item, TaskResponse response) throws Exception {
        // 发送埋点
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.hd_task_speak_parts));
        // Both task events are tracked on every successful status response.
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.hd_task_recognize_state));

        // A successful response means recognition finished: the result is saved, then the item is
        // removed, which schedules the next tick.
        onRecognizeTaskComplete(item, response);
        removeItem(item);
        disposeQuietly(recognizeStateDisposable);
    }

    /**
     * 识别状态更新
     */
    private void onRecognizeStateError(FileExtItem item, Throwable e) throws Exception {
        if (e instanceof ServerException) {
            ServerException ex = (ServerException) e;
            // Code 50000 means the job is still running: the item stays queued in state "0" and
            // the next tick is scheduled. Any other server code, or a non-server error, marks a
            // failure and drops the item, and the removal also schedules the next tick, so the
            // loop continues in every case.
            if (ex.getCode2() == 50000) { //识别继续轮询
                onRecognizeTaskContinue(item);
                scheduleNextPoll();
            } else {
                onRecognizeTaskFail(item, ex.getMessage()); //识别失败
                removeItem(item);
            }
        } else {
            // Other throwables are wrapped in AppException to obtain its message.
            AppException ex = new AppException(e);
            onRecognizeTaskFail(item, ex.getMessage());
            removeItem(item);
        }
        disposeQuietly(recognizeStateDisposable);
    }

    /**
     * 识别任务成功
     */
    private void onRecognizeTaskComplete(FileExtItem item, TaskResponse response) {
        Logger.e(TAG, "onRecognizeTaskComplete " + item);
        item = FileExtItemDbUtil.queryNewestItemData(item);
        // The current millisecond timestamp in the name gives each result its own file.
        String filePath = AppFolders.getTextFolder() + File.separator + "recognize_" + System.currentTimeMillis() + ".srt";
        File file = new File(filePath);
        // Creates the file, along with any missing parent folders, before the text is written.
        FileUtils.createOrExistsFile(file);
        FileRWExtUtil.saveText(response.getTxtcontent(), filePath);
        // State "1" together with the stored path marks recognition done, and the broadcast
        // carries that path.
        item.setState("1");
        item.setRecognizeFilePath(filePath);
        FileExtItemKtKt.setFileDealState(item, true);
        FileExtItemKtKt.update(item);
        BroadcastSender.sendTaskStatusUpdate(eventBusCopy, item, "shibie", "1", filePath);
    }

    /**
     * 识别继续轮询
     */
    private void onRecognizeTaskContinue(FileExtItem item) {
        Logger.e(TAG, "onRecognizeTaskContinue " + item);
        item = FileExtItemDbUtil.queryNewestItemData(item);
        // Resets the item to state "0" so the next poll treats it as still recognising.
        item.setState("0");
        FileExtItemKtKt.setFileDealState(item, true);
        FileExtItemKtKt.update(item);
        BroadcastSender.sendTaskStatusUpdate(eventBusCopy, item, "shibie", "0", "20000");
    }

    /**
     * 识别任务失败
     */
    private void onRecognizeTaskFail(FileExtItem item, String errorMessage) {
        Logger.e(TAG, "onRecognizeTaskFail " + item);
        // 发送埋点
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.hd_task_recognize_error));

        item = FileExtItemDbUtil.queryNewestItemData(item);
        // State "-1" marks a failed recognition.
        item.setState("-1");
        FileExtItemKtKt.setFileDealState(item, true);
        FileExtItemKtKt.update(item);
        BroadcastSender.sendTaskStatusUpdate(eventBusCopy, item, "shibie", "-1", errorMessage);
    }

    /**
     * Disposes the given subscription and skips null or already disposed handles. The status polls
     * pass their field, which keeps only the latest handle; text translations pass their own.
     */
    private void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    ///////////////////////////////////// 阿里token相关 ////////////////////////////////////////////////

    /**
     * The token request holds its callback weakly, so the manager keeps it: a collection while the
     * request is out would otherwise drop it and the waiting screens would never hear the token.
     */
    private final AliAccessTokenRequest.AliAccessTokenCallback aliTokenCallback = new AliAccessTokenRequest.AliAccessTokenCallback() {
        @Override
        public void onAliAccessTokenReqSuccess(AliAccessTokenBean item) {
            Logger.e(TAG, "onAliAccessTokenReqSuccess " + item);
            BroadcastSender.sendAliTokenContinue();
        }

        @Override
        public void onAliAccessTokenReqError(String message) {
            Logger.e(TAG, "onAliAccessTokenReqError " + message);
            BroadcastSender.sendAliTokenFail();
        }
    };

    /**
     * 刷新阿里Token
     */
    private void requestAliToken() {
        Logger.e(TAG, "requestAliToken");
        // Each refresh builds a new request object that reuses the single callback field.
        new AliAccessTokenRequest(aliTokenCallback).requestToken();
    }

    ///////////////////////////////////// 轮询相关 ////////////////////////////////////////////////

    /**
     * 轮询 识别任务、翻译任务
     */
    private void pollNextTask() {

        // With an empty queue, ticks keep coming every 2.5 seconds so items added later are picked
        // up.
        if (CollectionUtils.isEmpty(taskItems)) {
            scheduleNextPoll();
            return;
        }

        // Removals can leave the index at or past the end, so it is reset to the start.
        if (taskIndex >= taskItems.size()) {
            taskIndex = 0;
        }
        // Reads the stored copy, because the queued object may hold an older state.
        FileExtItem item = FileExtItemDbUtil.queryNewestItemData(taskItems.get(taskIndex));
        String taskState = item.getState();
        String tasktag = item.getTasktag();
        Logger.e(TAG, "doUnLimitLooperTask " + taskState);

        // States "0" and "1" go to recognition polling; all others, such as "10", go to
        // translation polling.
        if ("0".equals(taskState) ||
                "1".equals(taskState)) {
            Logger.e(TAG, "识别中   requestRecognizeTaskState");
            // Copies the task tag into the share field and saves the item before asking the
            // server.
            FileExtItemKtKt.setShareTaskTag(item, tasktag);
            FileExtItemKtKt.update(item);
            requestRecognizeState(item, tasktag);
        } else {
            Logger.e(TAG, "翻译中  requestTranslatingTaskState");
            requestTranslateState(item, tasktag);
        }
    }

    /**
     * 发送任务轮询请求
     */
    private void requestRecognizeState(FileExtItem item, String tasktag) {
        Logger.e(TAG, "请求识别中的任务状态 ");
        // Overwrites the field on every request, so only the latest handle can be disposed.
        recognizeStateDisposable = taskApi.getTaskStatus(tasktag)
                .subscribe((TaskResponse response) -> onRecognizeStateResponse(item, response),
                        (Throwable error) -> onRecognizeStateError(item, error));
    }

    private void requestTranslateState(FileExtItem item, String tasktag) {
        Logger.e(TAG, "请求翻译结果 ");
        translateResultDisposable = taskApi.getTaskStatus(tasktag)
                .subscribe((TaskResponse response) -> onTranslateResult(item, response),
                        (Throwable error) -> onTranslateStateError(item, error));
    }

    private void onTranslateResult(FileExtItem item, TaskResponse response) throws Exception {
        // On success the result is saved, the item removed and the next tick scheduled, then this
        // subscription is disposed.
        saveTranslateResult(item, response.getTxtcontent());
        removeItem(item);
        disposeQuietly(translateResultDisposable);
    }

    /**
     * Writes the text before rereading the item, then stores the text in the tasktag field, state
     * "11" and the file path, and broadcasts the path.
     */
    private void saveTranslateResult(FileExtItem item, String recognizeResult) {
        String filePath = AppFolders.getTextFolder() + File.separator + "translate_" + System.currentTimeMillis() + ".txt";
        MainFunctionReporter.getInstance().onStop("主功能_文本翻译", HdTaskResult.Success);
        FileRWExtUtil.saveText(recognizeResult, filePath);
        item = FileExtItemDbUtil.queryNewestItemData(item);
        item.setTasktag(recognizeResult);
        item.setState("11");
        item.setTranslateFilePath(filePath);
        FileExtItemKtKt.update(item);
        BroadcastSender.sendTaskStatusUpdate(eventBusCopy, item, "fanyi", "11", filePath);
    }

    private void onTranslateStateError(FileExtItem item, Throwable e) throws Exception {

        if (e instanceof ServerException) {
            ServerException ex = (ServerException) e;
            // Disposed before branching, because both branches end this request.
            disposeQuietly(translateResultDisposable);
            int code = ex.getCode2();
            Logger.i(TAG, "查询状态code：" + code);
            // Code 50000 polls again straight away instead of waiting for a tick. The index is
            // unchanged, so the same item is asked about again at once.
            if (50000 == code) {//继续轮询
                pollNextTask();
            } else {
                removeItem(item);
                eventBus.registerUseCase(new TranslateUseCase(ex.getMessage()));
                BroadcastSender.sendTaskStatusUpdate(eventBusCopy, item, "fanyi", "9", "" + e.getMessage());
            }
        } else {
            // Non-server errors are wrapped unless they are already an AppException. The item is
            // then dropped and "9" is broadcast, while the stored state is left as it was.
            if (!(e instanceof AppException)) {
                e = new AppException(e);
            }
            removeItem(item);
            eventBus.registerUseCase(new TranslateUseCase(e.getMessage()));
            BroadcastSender.sendTaskStatusUpdate(eventBusCopy, item, "fanyi", "9", "" + e.getMessage());
        }
    }

///////////////////////////////////// 外部接口 ////////////////////////////////////////////////

    /**
     * 注册收发器
     */
    public void registerReceiver() {
        Logger.debug(TAG, "registerBroadcastReceiver");
        // The flag stops a second registration; unregisterReceiver clears it.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filterService = new IntentFilter();
            filterService.addAction("com.hd.background.looper.start");
            filterService.addAction("broadcast.task.recognize.state");
            filterService.addAction("broadcast.task.translate.add");
            filterService.addAction("com.hundun.record.action.pay.status");
            // LocalBroadcastManager delivers only broadcasts sent within this process.
            LocalBroadcastManager.getInstance(context).registerReceiver(taskReceiver, filterService);
        }
    }

    public void scheduleNextPoll() {
        // Removing the pending tick first means only one tick is ever queued, and each call
        // restarts the delay: two calls a second apart give one tick 2.5 seconds after the second
        // call.
        looperHandler.removeMessages(100005);
        looperHandler.sendEmptyMessageDelayed(100005, 2500L);
    }

    public void unregisterReceiver() {
        Logger.debug(TAG, "unregisterBroadcastReceiver");
        // The flag is cleared before unregistering, and any exception from unregistering is logged
        // instead of being thrown.
        receiverRegistered = false;
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(taskReceiver);
        } catch (Exception e) {
            Logger.warn(TAG, "" + e);
        }
    }

    public void removeItem(FileExtItem item) {
        Logger.e(TAG, "deleteItemRequest ");
        Iterator<FileExtItem> iterator = taskItems.iterator();
        while (iterator.hasNext()) {
            FileExtItem next = iterator.next();
            // Matches by id because queued objects and reread ones are different instances.
            if (next.getId().equals(item.getId())) {
                iterator.remove();
                // Stops at the first match, so any duplicate entries stay queued.
                break;
            }
        }
        // Every removal schedules the next tick, which keeps the loop running.
        scheduleNextPoll();
    }
}
