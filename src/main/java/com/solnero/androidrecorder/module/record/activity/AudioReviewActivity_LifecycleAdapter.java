/*
 * Fans the ON_CREATE event of AudioReviewActivity out to twenty-one initialization and
 * subscription methods, called strictly in the order written, from initData and loadIntentData
 * through subscribeUserInfoBean. No other event triggers anything, and the onAny pass returns
 * immediately. Each call is gated separately by the optional MethodCallsLogger, so the logger can
 * suppress one step without stopping the rest.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioReviewActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioReviewActivity activity;

    AudioReviewActivity_LifecycleAdapter(AudioReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        // hasLogger is computed once and reused by all twenty-one guards below.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // initData and loadIntentData come first, so the rest of the chain runs only after
            // both have returned.
            if (!hasLogger || logger.approveCall("initData", 1)) {
                activity.initData();
            }
            if (!hasLogger || logger.approveCall("loadIntentData", 1)) {
                activity.loadIntentData();
            }
            if (!hasLogger || logger.approveCall("initAudio", 1)) {
                activity.initAudio();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("initRecognizeView", 1)) {
                activity.initRecognizeView();
            }
            if (!hasLogger || logger.approveCall("initTranslateView", 1)) {
                activity.initTranslateView();
            }
            if (!hasLogger || logger.approveCall("subscribeAutoSplit", 1)) {
                activity.subscribeAutoSplit();
            }
            if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
                activity.initClickListeners();
            }
            if (!hasLogger || logger.approveCall("initMenus", 1)) {
                activity.initMenus();
            }
            if (!hasLogger || logger.approveCall("initAnimations", 1)) {
                activity.initAnimations();
            }
            if (!hasLogger || logger.approveCall("initDialogs", 1)) {
                activity.initDialogs();
            }
            // initPlayerView is called before initPlayer, and both come before createObservable
            // and observeWave; swapping them changes which of these has already run when the next
            // one is entered.
            if (!hasLogger || logger.approveCall("initPlayerView", 1)) {
                activity.initPlayerView();
            }
            if (!hasLogger || logger.approveCall("initPlayer", 1)) {
                activity.initPlayer();
            }
            // createObservable runs before observeWave and before the subscribe calls that follow
            // it in this list.
            if (!hasLogger || logger.approveCall("createObservable", 1)) {
                activity.createObservable();
            }
            if (!hasLogger || logger.approveCall("observeWave", 1)) {
                activity.observeWave();
            }
            if (!hasLogger || logger.approveCall("subscribeRecognizeResult", 1)) {
                activity.subscribeRecognizeResult();
            }
            if (!hasLogger || logger.approveCall("subscribeUpdateStateAction", 1)) {
                activity.subscribeUpdateStateAction();
            }
            if (!hasLogger || logger.approveCall("subscribeLoginData", 1)) {
                activity.subscribeLoginData();
            }
            // listenerSoftKeyBoardChange sits near the end, after every subscription except
            // subscribeUserInfoBean.
            if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
                activity.listenerSoftKeyBoardChange();
            }
            if (!hasLogger || logger.approveCall("initFontSizeSetView", 1)) {
                activity.initFontSizeSetView();
            }
            // subscribeUserInfoBean is the final step; when it runs, every earlier approved call
            // in this dispatch has completed.
            if (!hasLogger || logger.approveCall("subscribeUserInfoBean", 1)) {
                activity.subscribeUserInfoBean();
            }
        }
    }
}
