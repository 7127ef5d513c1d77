/*
 * Forwards lifecycle events to the wrapped CalnoTroActivity. On ON_CREATE it runs the setup
 * methods top to bottom, and on ON_RESUME it runs the clipboard-menu, VIP-state and
 * recognition-result calls. An optional MethodCallsLogger can veto each call by its string key.
 * With no logger, every call in the matching branch runs, and the onAny pass does nothing.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Binds CalnoTroActivity to its lifecycle: nine setup calls on ON_CREATE, three calls on
 * ON_RESUME, and nothing else.
 */
public class CalnoTroActivity_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The receiver of every forwarded call; the package-private constructor sets it once.
     */
    final CalnoTroActivity activity;
    CalnoTroActivity_LifecycleAdapter(CalnoTroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        // flag2 is 1 only when a logger was passed. While it is 0, the || short-circuits before
        // approveCall, so a null logger is never dereferenced and each call runs.
        int flag2 = 0;
        if (logger != null) {
            flag2 = 1;
        }
        // No method is bound to ON_ANY, so the onAny pass does no work; only the event-specific
        // pass below calls the activity.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Each step is guarded on its own. If the logger refuses one key, such as "initClick",
            // only that call is skipped and the later steps still run in the same order.
            if (flag2 == 0 || logger.approveCall("initData", 1)) {
                    activity.onInitView();
            }
            if (flag2 == 0 || logger.approveCall("localBgm", 1)) {
                    activity.localBgm();
            }
            if (flag2 == 0 || logger.approveCall("initEditText", 1)) {
                    activity.initInput();
            }
            if (flag2 == 0 || logger.approveCall("initClick", 1)) {
                    activity.initListener();
            }
            if (flag2 == 0 || logger.approveCall("initTitleBar", 1)) {
                    activity.initTitleBar();
            }
            if (flag2 == 0 || logger.approveCall("setTitleBarListener", 1)) {
                    activity.initFloatTip();
            }
            if (flag2 == 0 || logger.approveCall("subscribeUserInfoBeanUseCase", 1)) {
                    activity.subscribeUserInfoBeanUseCase();
            }
            if (flag2 == 0 || logger.approveCall("useCaseObservable", 1)) {
                    activity.useCaseObservable();
            }
            if (flag2 == 0 || logger.approveCall("initAudioPlayerView", 1)) {
                    activity.initSeekBar();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // ON_RESUME can be dispatched many times over one activity's life, so these three
            // calls repeat on every resume, unlike the ON_CREATE block.
            if (flag2 == 0 || logger.approveCall("initClipboardMenu", 1)) {
                    activity.initClipboardMenu();
            }
            if (flag2 == 0 || logger.approveCall("onLifeResume", 1)) {
                    activity.updateVipState();
            }
            if (flag2 == 0 || logger.approveCall("subscribeFileToTextResult", 1)) {
                    activity.subscribeRecognizeResult();
            }
            return;
        }
    }
}
