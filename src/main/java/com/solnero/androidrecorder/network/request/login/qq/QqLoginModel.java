/*
 * Runs a QQ login in two stages and reports the outcome on resultSubject. startLogin opens the
 * Tencent login with scope "all" when the QQ app is installed. The reply returns through
 * onActivityResult to uiListener, which stores the token and openId on the Tencent instance and
 * requests the user profile. The handler receives that profile: for message 0 it saves nickname
 * and avatar to UserSession, then requestServerLogin posts the stored openId to the server. On
 * success it updates the session, login type, broadcast and tracking before emitting SUCCESS.
 * Failures at every stage go through notifyFailure, which tracks a fail event and emits FAIL;
 * cancellations emit CANCEL without tracking.
 */
package com.solnero.androidrecorder.network.request.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnResultType;
import com.solnero.androidrecorder.data.usecase.login.LoginModelResultUseCase;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil;
import com.solnero.androidrecorder.network.beans.login.LoginResultBean;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.account.LoginType;
import app.broadcast.RefreshLoginBroadcaster;
import io.reactivex.disposables.Disposable;
import app.error.AppException;
import app.error.ExceptionMapper;
import app.error.ServerException;
import app.json.JsonUtils;
import app.launcher.AppChecker;
import app.prefs.LoginTypeStore;
import app.prefs3.UserSession;
import app.qq.QqUserInfoListener;
import io.reactivex.subjects.PublishSubject;
import app.util.Logger;
import app.util.TextResources;

import io.reactivex.Observer;

import org.json.JSONObject;

public class QqLoginModel {
    private final Context context;
    private Tencent tencent = null;
    private QqLoginRequest loginRequest;

    /**
     * Written in onComplete and read later by the handler, so the server call uses the openId from
     * the latest authorization.
     */
    private String openId;

    /**
     * Kept so onNext and onError can dispose the subscription after the first terminal value.
     */
    private Disposable loginDisposable;

    private UserInfo qqUserInfo = null;

    /**
     * A PublishSubject replays nothing, so callers must subscribe before startLogin or they miss
     * the result.
     */
    private final PublishSubject<LoginModelResultUseCase> resultSubject = PublishSubject.create();
    private final LoginTypeStore loginTypeCallback;

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // getString throws when a key is missing; the catch below reports that as a failure
            // with 10000001.
            JSONObject jsonResponse = (JSONObject) response;
            try {
                String accessToken = jsonResponse.getString("access_token");
                String expiresIn = jsonResponse.getString("expires_in");
                openId = jsonResponse.getString("openid");

                // An empty openId stops here with 9000002 before any profile request is made.
                if (TextUtils.isEmpty(openId)) {
                    failWithMessage("openId is null", 9000002);
                    return;
                }

                // The token is stored only when it and its expiry are both present; otherwise the
                // profile request goes ahead with whatever token the Tencent instance already
                // holds.
                if (!TextUtils.isEmpty(accessToken) &&
                        !TextUtils.isEmpty(expiresIn) &&
                        !TextUtils.isEmpty(openId)) {
                    tencent.setAccessToken(accessToken, expiresIn);
                    tencent.setOpenId(openId);
                }

                qqUserInfo = new UserInfo(context, tencent.getQQToken());
                qqUserInfo.getUserInfo(new QqUserInfoListener(handler));
            } catch (Exception e) {
                Logger.warn("QQLoginModel", "onComplete " + e.getMessage());
                failWithMessage(e.getMessage(), 10000001);
            }
        }

        @Override
        public void onError(UiError uiError) {
            Logger.warn("QQLoginModel", "onError " + uiError.errorMessage);
            failWithMessage(uiError.errorMessage, 10000001);
        }

        @Override
        public void onCancel() {
            Logger.warn("QQLoginModel", "onCancel ");
            notifyCancel();
        }

        @Override
        public void onWarning(int i) {
            Logger.warn("QQLoginModel", "onWarning " + i);
            // Warnings are treated as failures with code 9000002, ending the flow.
            failWithMessage("onWarning " + i, 9000002);
        }
    };

    /**
     * Message 0 carries the profile JSON, 1 an UiError, and 2 means cancel; any other message is
     * ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    Logger.error("QQLoginModel", "ON_COMPLETE :");
                    JSONObject response = (JSONObject) msg.obj;
                    String strNickName = JsonUtils.getStringOrEmpty(response, "nickname");
                    String strHeadImgUrl = JsonUtils.getStringOrEmpty(response, "figureurl_qq_2");
                    UserSession.getInstance().setNickname(strNickName);
                    UserSession.getInstance().setHeadUrl(strHeadImgUrl);
                    // Uses the openId field stored by uiListener rather than a value from the
                    // profile reply.
                    requestServerLogin(openId, strNickName);
                    break;
                }
                case 1: {
                    UiError uiError = (UiError) msg.obj;
                    Logger.error("QQLoginModel", "errorMsg:" + uiError.errorMessage + "errorDetail:" + uiError.errorDetail);
                    // The SDK error code is appended to the message, while the reported code is
                    // always 10000001.
                    notifyFailure(new AppException("请求QQ授权失败" + uiError.errorCode, 10000001));
                    break;
                }
                case 2: {
                    notifyCancel();
                    break;
                }
            }
        }
    };

    public QqLoginModel(Context context, LoginTypeStore loginTypeCallback) {
        this.context = context;

        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        this.loginTypeCallback = loginTypeCallback;
    }

    private void requestServerLogin(String openId, String userName) {
        Logger.error("QQLoginModel", "authorQQAction " + openId);
        // Created lazily and reused across logins.
        if (loginRequest == null) {
            loginRequest = new QqLoginRequest();
        }

        loginRequest.postRequest(openId, userName)
                .subscribe(new Observer<LoginResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Saved so that the first onNext or onError disposes it and later events
                        // are dropped.
                        loginDisposable = disposable;
                    }

                    @Override
                    public void onNext(LoginResultBean loginResultBean) {
                        if (loginDisposable != null) {
                            loginDisposable.dispose();
                        }

                        UserinfoBean userInfoBean = loginResultBean.getUserinfo();

                        // 更新会话状态
                        UserSession.getInstance().setLoginState(1);
                        loginTypeCallback.setLoginType(LoginType.QQ);

                        // 保存用户信息
                        UserSession.getInstance().setUserInfo(userInfoBean);

                        RefreshLoginBroadcaster.sendRefreshLoginStatus("QQ登录");

                        // 登录成功埋点
                        HdSensorsExtUtil.trackLogin(userInfoBean, UserSession.getInstance().getUsername(),
                                HdLoginType.QQ, "",
                                HdLoginResult.Success);
                        // Success carries a ServerException with an empty message and code 10000
                        // as its payload.
                        resultSubject.onNext(new LoginModelResultUseCase(EnResultType.SUCCESS, new ServerException("", Integer.parseInt("10000"))));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginDisposable != null) {
                            loginDisposable.dispose();
                        }
                        // Any Throwable from the request is converted by ExceptionMapper before
                        // reaching subscribers.
                        notifyFailure(ExceptionMapper.INSTANCE.toAppException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void notifyCancel() {
        Logger.error("QQLoginModel", "requestQQLoginModelCancel ");
        // Cancel uses code 9000000 and, unlike a failure, records no tracking event.
        resultSubject.onNext(new LoginModelResultUseCase(EnResultType.CANCEL, new ServerException("", 9000000)));
    }

    private void notifyFailure(AppException ae) {
        Logger.error("QQLoginModel", "requestQQLoginModelFail " + ae.getMessage());

        // 登录失败埋点
        HdSensorsExtUtil.trackLogin(null, "",
                HdLoginType.QQ, "",
                HdLoginResult.Fail);

        resultSubject.onNext(new LoginModelResultUseCase(EnResultType.FAIL, ae));
    }

    private void failWithMessage(String message, int errorCode) {
        AppException ae = new AppException(message, errorCode);
        notifyFailure(ae);
    }

    public PublishSubject<LoginModelResultUseCase> getResultSubject() {
        return resultSubject;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.error("QQLoginModel", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        // Only request code 11101 is forwarded to the SDK; every other activity result is ignored
        // here.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    public void startLogin() {
        Logger.error("QQLoginModel", "requestLogin ");
        if (AppChecker.isQqInstalled(context)) {
            // The context given to the constructor must be an Activity here, or the cast throws.
            tencent.login((Activity) context, "all", uiListener);
        } else {
            // When QQ is missing the flow fails at once with -5200002 and a localized message.
            failWithMessage(TextResources.getStringById(R.string.qq_notinstall), -5200002);
        }
    }
}
