package app.request;

import com.google.gson.Gson;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;

import app.config.ServerClock;

import app.config2.BaseModel;

import app.error2.RetryPolicy;

import app.net.SignUtils;

import app.prefs3.AppSettings;
import app.prefs3.UserSession;

import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;

import app.util.Logger;

import hn.c0_2;
import hn.x_2;

import io.reactivex.n_2;

import java.util.LinkedHashMap;
import java.util.Map;

import text.hash.HashUtils;

/**
 * Check whether the current token is still available.
 */
public class TokenCheckRequest extends BaseModel {
    private final AccountInfoService api;

    private final String tag = "IsUserTokenAvailableReq";
    private final SchedulerTransformers requestScheduler;
    private final ResponseTransformers responseScheduler;

    public TokenCheckRequest(AccountInfoService api, SchedulerTransformers requestScheduler, ResponseTransformers responseScheduler) {
        this.api = api;
        this.requestScheduler = requestScheduler;
        this.responseScheduler = responseScheduler;
    }

    public n_2<DefaultResultBean> checkTokenAvailable() {
        UserinfoBean userInfoBean = UserSession.getInstance().getUserInfo();
        // The body, including its timestamp and signature, is built once here. Retries below
        // resend the same body.
        c0_2 body = buildRequestBody(userInfoBean);

        // retryWhen re-subscribes to everything above it, so a Gson parse failure in parseResponse
        // is retried as well as a network failure.
        return api.checkToken(body)
                // Parse the response first.
                .map(this::parseResponse)
                // Then switch scheduler.
                .compose(requestScheduler.schedulers())
                // Retry policy.
                .retryWhen(new RetryPolicy(3, 1500L, tag))
                // Handle the response.
                .compose(responseScheduler.checkResponse());
    }

    private DefaultResultBean parseResponse(String result) throws Exception {
        Logger.debug(tag, "postRequest onNext " + result);
        return new Gson().fromJson(result, DefaultResultBean.class);
    }

    private c0_2 buildRequestBody(UserinfoBean userInfo) {
        // LinkedHashMap keeps insertion order. SignUtils and the JSON body therefore see the
        // fields in this put order, and reordering the puts changes what is signed.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("deviceid", AppSettings.getInstance().getUuid());
        params.put("timestamp", ServerClock.getInstance().getTimestamp());
        params.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        params.put("account", userInfo.getUsername());
        params.put("usertoken", userInfo.getUsertoken());

        // Signed before datasign is added, so datasign is not covered by its own signature.
        String sign = SignUtils.signParams(params);

        params.put("datasign", HashUtils.md5(sign));
        String bodyString = new Gson().toJson(params);

        // The body carries the user token, so only the signature digests are logged.
        Logger.info(tag, " md5 " + HashUtils.md5(sign)
                + " getMD5:" + HashUtils.md5(sign));
        Logger.verbose(tag, " md5 " + HashUtils.md5(sign)
                + " getMD5:" + HashUtils.md5(sign));

        x_2 mediaType = x_2.g("application/json; charset=utf-8");
        return c0_2.create(mediaType, bodyString);
    }
}
