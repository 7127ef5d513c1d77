/*
 * Exchanges an access token for a logged-in session through api/v4/loginaccelerate.
 * loginAccelerate builds a signed body and posts it. The raw response String is decoded into
 * LoginResultBean by parseLoginResult inside a flatMap. Code 10000 runs handleLoginSuccess: it
 * writes login state and user info to UserSession, records ONE_CLICK through the injected
 * LoginTypeStore, registers a use case, broadcasts a refresh, tracks success and emits the bean.
 * Any other code tracks a failure and errors with a ServerException carrying the server's message
 * and code.
 */
package com.solnero.androidrecorder.network.request.login;

import app.account.LoginType;
import app.config.ServerClock;
import app.config2.BaseModel;
import app.error.ServerException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs.LoginTypeStore;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.rx.SchedulerTransformers;
import app.broadcast.RefreshLoginBroadcaster;
import app.core.UseCaseRegistry;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil;
import com.solnero.androidrecorder.network.beans.login.LoginResultBean;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import text.hash.HashUtils;

public class LoginAccelerateRequest extends BaseModel {

    private final String TAG = LoginAccelerateRequest.class.getSimpleName();
    /**
     * Receives the login type on success; it is supplied by the caller, so the caller decides
     * where the type is stored.
     */
    private final LoginTypeStore loginCallback;

    /**
     * 加速登录服务
     */
    private interface LoginAccelerateService {
        @POST("api/v4/loginaccelerate")
        Observable<String> postLoginAccelerate(@Body RequestBody requestBody);
    }


    public LoginAccelerateRequest(LoginTypeStore loginTypeCallback) {
        this.loginCallback = loginTypeCallback;
    }

    /**
     * 解析登录结果
     */
    private ObservableSource<LoginResultBean> parseLoginResult(String responseJson) throws Exception {
        LoginResultBean resultBean = new Gson().fromJson(responseJson, LoginResultBean.class);
        int code = resultBean.getCode();

        // 10000 is the only code treated as success; everything else becomes an error below.
        if (10000 == code) {
            return handleLoginSuccess(resultBean);
        }

        // 登录失败埋点
        HdSensorsExtUtil.trackLogin(null, "",
                HdLoginType.OneKeyLogin, "",
                HdLoginResult.Fail);

        // The server's own message and code are passed on unchanged, so subscribers see them in
        // onError.
        return Observable.error(new ServerException(resultBean.getMessage(), resultBean.getCode()));
    }

    /**
     * 构建登录请求体
     */
    private RequestBody buildLoginRequestBody(String accessToken) {
        long currentTime = ServerClock.getInstance().getCurrentTime();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceid", AppSettings.getInstance().getUuid());
        paramMap.put("timestamp", currentTime);
        paramMap.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        paramMap.put("accesstoken", accessToken);
        // showvip is one of the signed parameters, so it also feeds datasign.
        paramMap.put("showvip", 1);

        String signMap = SignUtils.signParams(paramMap);
        String md5 = HashUtils.md5(signMap);
        // Added after hashing, so the signature covers only the five request fields.
        paramMap.put("datasign", md5);

        Gson gson = new Gson();
        String md5Json = gson.toJson(paramMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), md5Json);
    }

    /**
     * 处理登录成功逻辑
     */
    private Observable<LoginResultBean> handleLoginSuccess(LoginResultBean resultBean) {
        UserinfoBean userinfoBean = resultBean.getUserinfo();

        // 更新会话状态
        UserSession.getInstance().setLoginState(1);
        // Login state and type are written before the user info, and the broadcast follows both,
        // so receivers find the session already updated.
        loginCallback.setLoginType(LoginType.ONE_CLICK);

        UserSession.getInstance().setUserInfo(userinfoBean);

        UserInfoBeanUseCase userInfoUseCase = new UserInfoBeanUseCase(userinfoBean, "一键登录");
        UseCaseRegistry.getInstance().registerUseCase(userInfoUseCase);

        RefreshLoginBroadcaster.sendRefreshLoginStatus("一键登录");

        // 登录成功埋点
        HdSensorsExtUtil.trackLogin(userinfoBean, UserSession.getInstance().getUsername(),
                HdLoginType.OneKeyLogin, "",
                HdLoginResult.Success);

        // Session writes, the broadcast and tracking all happen before this bean reaches the
        // subscriber, and only when the Observable is subscribed.
        return Observable.just(resultBean);
    }

    /**
     * 用户登录行为
     */
    public Observable<LoginResultBean> loginAccelerate(String accessToken) {
        RequestBody requestBody = buildLoginRequestBody(accessToken);

        LoginAccelerateService service = ApiServiceManager.getInstance()
                .getRetrofit().create(LoginAccelerateService.class);

        // The Observable is cold: building the body here does not send anything until something
        // subscribes.
        return service.postLoginAccelerate(requestBody)
                .flatMap(responseJson -> parseLoginResult(responseJson))
                .compose(SchedulerTransformers.Companion.schedulers());
    }
}
