/*
 * Drives a one-tap phone-number login through PhoneNumberAuthHelper and reports the outcome on Rx
 * subjects. A caller invokes postStartAuth, which hops to the main looper, checks that the
 * activity is alive, configures the auth page for the chosen LoginType and asks the SDK for a
 * login token. The SDK's token callbacks are moved to the main thread and parsed as TokenRet.
 * Progress is hidden first, then the result is turned into an AliAuthResult on authResultSubject.
 * currentAuthType is shared state: each start overwrites it and every emitted result is stamped
 * with it, so an overlapping start changes the type reported for an earlier request.
 */
package com.solnero.androidrecorder.network.request.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.EnAliAuthClick;
import com.solnero.androidrecorder.network.beans.login.ali.AliAuthProgress;
import com.solnero.androidrecorder.network.beans.login.ali.AliAuthResult;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import app.auth.AuthPageConfigurator;
import app.auth.LoginType;
import app.auth.OneKeyAuthPresenter;
import app.config.ErrorCodeUtils;
import app.launcher.ActivityUtils;
import io.reactivex.subjects.PublishSubject;
import app.thread.ThreadUtils;
import app.util.Logger;

public class AliAuthManager {

    private final PhoneNumberAuthHelper authHelper;
    /**
     * Handed to OneKeyAuthPresenter only when the start type is OneKeyLogin; the next subject goes
     * to AuthPageConfigurator for every other type.
     */
    public final PublishSubject<EnAliAuthClick> oneKeyClickSubject = PublishSubject.create();
    public final PublishSubject<EnAliAuthClick> authPageClickSubject = PublishSubject.create();
    public final PublishSubject<AliAuthResult> authResultSubject = PublishSubject.create();

    /**
     * Within this class only hideProgress emits here, so subscribers see nothing but "false"
     * progress events from it.
     */
    public final PublishSubject<AliAuthProgress> progressSubject = PublishSubject.create();


    /**
     * Built by initTokenListener after the helper is obtained. It is attached with setAuthListener
     * on each start and detached in cleanupAuthPage, so it only hears the request in flight.
     */
    private TokenResultListener tokenResultListener = null;
    private LoginType currentAuthType = LoginType.OneKeyLogin;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AliAuthManager(Context context) {
        this.authHelper = PhoneNumberAuthHelper.getInstance(context, tokenResultListener);
        // Must run before any start, because startAuthPage registers whatever this field holds at
        // that moment.
        initTokenListener();
    }

    private void hideProgress() {
        progressSubject.onNext(new AliAuthProgress(false));
    }

    private void initTokenListener() {
        tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String errorMsg) {
                Logger.error("OneKeyManager", "onTokenFailed " + errorMsg);
                ThreadUtils.runOnMainThread(() -> handleFailure(errorMsg));
            }

            @Override
            public void onTokenSuccess(String result) {
                ThreadUtils.runOnMainThread(() -> handleSuccess(result));
            }

            private void handleFailure(String errorMsg) {
                hideProgress();
                // Gson returns null for a null or empty payload, which falls to the fixed 9000002
                // failure below.
                TokenRet tokenRet = new Gson().fromJson(errorMsg, TokenRet.class);

                if (tokenRet != null) {
                    String resultCode = tokenRet.getCode();
                    // Code 700001 is reported as a cancel carrying 700001. Other codes are
                    // translated by ErrorCodeUtils.getErrorCode before being emitted as a failure.
                    if ("700001".equals(resultCode)) {
                        emitAuthCancel(currentAuthType);
                    } else {
                        emitAuthFailure(currentAuthType, ErrorCodeUtils.getErrorCode(resultCode));
                    }
                } else {
                    emitAuthFailure(currentAuthType, 9000002);
                }
                // Every failure path closes the page and drops the listener, whichever result was
                // emitted.
                cleanupAuthPage();
            }

            private void handleSuccess(String result) {
                hideProgress();
                Logger.error("OneKeyManager", "onTokenSuccess");
                TokenRet tokenRet = new Gson().fromJson(result, TokenRet.class);

                if (tokenRet != null) {
                    String resultCode = tokenRet.getCode();

                    // 600024 returns with no effect and 600001 is only logged, leaving the page
                    // open. Only 600000 emits the token and closes the page; any other code, or a
                    // null TokenRet, is silently ignored.
                    if ("600024".equals(tokenRet.getCode())) {
                        return;
                    } else if ("600001".equals(resultCode)) {
                        Logger.info("OneKeyManager", "唤起授权页成功");
                    } else if ("600000".equals(resultCode)) {
                        Logger.info("OneKeyManager", "获取token成功");
                        emitTokenSuccess(currentAuthType, tokenRet);
                        cleanupAuthPage();
                    }
                }
            }
        };
    }


    private void startAuthPage(Activity activity, int timeout, LoginType authType) {
        currentAuthType = authType;

        if (authType == LoginType.OneKeyLogin) {
            OneKeyAuthPresenter presenter = new OneKeyAuthPresenter(authHelper, oneKeyClickSubject);
            presenter.configAuthPage2(activity);
        } else {
            AuthPageConfigurator configurator = new AuthPageConfigurator(authHelper, authPageClickSubject);
            configurator.configAuthPage(activity);
        }

        // Set after the page is configured and before the token request so this request's
        // callbacks reach the listener; cleanupAuthPage clears it, so each start must set it
        // again.
        authHelper.setAuthListener(tokenResultListener);
        authHelper.getLoginToken(activity, timeout);
    }

    private void checkEnvAndStart(Activity context, LoginType authType) {
        if (ActivityUtils.isActivityAlive(context)) {
            // 5000 is the timeout passed to getLoginToken. When the activity is no longer alive
            // nothing starts and no result is ever emitted.
            startAuthPage(context, 5000, authType);
        }
    }

    private void emitAuthFailure(LoginType authType, int error) {
        authResultSubject.onNext(new AliAuthResult(error, authType, null));
    }

    private void emitTokenSuccess(LoginType authType, TokenRet tokenRet) {
        // Success reuses the SDK's own code string, giving result code 600000; cancel likewise
        // yields 700001.
        authResultSubject.onNext(new AliAuthResult(Integer.parseInt("600000"), authType, tokenRet));
    }

    private void emitAuthCancel(LoginType authType) {
        authResultSubject.onNext(new AliAuthResult(Integer.parseInt("700001"), authType, null));
    }

    public void postStartAuth(Activity activity, LoginType authType) {
        // Posting defers the start to the main looper even when the caller is already on it.
        mainHandler.post(() -> checkEnvAndStart(activity, authType));
    }

    public boolean isEnvAvailable() {
        return authHelper.checkEnvAvailable();
    }

    /**
     * Hides the loading view, quits the page and detaches the listener. It is called after each
     * final result and is public so callers can close the page themselves.
     */
    public void cleanupAuthPage() {
        authHelper.hideLoginLoading();
        authHelper.quitLoginPage();
        authHelper.setAuthListener(null);
    }
}
