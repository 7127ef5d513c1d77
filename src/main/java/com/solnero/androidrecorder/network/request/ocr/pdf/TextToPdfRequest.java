/*
 * Asks the server to render text into a file and checks the reply code. requestPdf builds a signed
 * JSON body from a TextToPdfParam, posts it on an IO thread and parses the raw string reply. Only
 * code 10000 emits the bean; any other code, or an empty reply, becomes a ServerException. Errors
 * are logged and then passed on, with results observed on the Android main thread. Unlike the
 * calnotro requests, this one has no retry.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfBean;
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfParam;

import app.config.ServerClock;
import app.config2.BaseModel;
import app.domaincheck.ServerException;
import app.net.ApiServiceManager;
import app.net.SignUtils;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.util.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import text.hash.HashUtils;

public class TextToPdfRequest extends BaseModel {

    private final String tag = "TextToPdfRequest";

    private interface OcrToFileApi {
        @POST("api/v4/ocrtofile")
        Observable<String> postOcr(@Body RequestBody requestBody);
    }


    /**
     * flatMap lets parseResult return Observable.error, so a bad reply ends the stream with a
     * ServerException instead of emitting a bean.
     */
    public Observable<TextToPdfBean> requestPdf(TextToPdfParam param) {
        RequestBody body = buildRequestBody(param);
        return ApiServiceManager.getInstance()
                .getRetrofit()
                .create(OcrToFileApi.class)
                .postOcr(body)
                .flatMap(this::parseResult)
                .doOnError(this::onError).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<TextToPdfBean> parseResult(String s) throws Exception {
        Logger.error(tag, "parseResult " + s);
        // A null or empty reply is caught before Gson, which would yield null for empty input.
        if (TextUtils.isEmpty(s)) {
            return Observable.error(new ServerException(context.getString(R.string.response_null)));
        }
        TextToPdfBean txtToPdfBean = new Gson().fromJson(s, TextToPdfBean.class);
        // Any code other than 10000 fails. Code 20001, for example, gives an error message made of
        // the response_error_code text followed by 20001.
        if (txtToPdfBean.getCode() == 10000) {
            return Observable.just(txtToPdfBean);
        }
        return Observable.error(
                new ServerException(context.getString(R.string.response_error_code) + txtToPdfBean.getCode()));
    }

    private RequestBody buildRequestBody(TextToPdfParam param) {
        long time = ServerClock.getInstance().getServerTime();
        Map<String, Object> params = new HashMap<>();
        params.put("deviceid", AppSettings
                .getInstance()
                .getUuid());
        params.put("timestamp", time);
        params.put("productinfo",
                "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C09C6B0654638CB24846E9965C968E3D5A8");
        params.put("filetype", param.getFileType());
        params.put("txtcontent", param.getTxtContent());
        params.put("width", param.getWidth());
        params.put("height", param.getHeight());
        params.put("filename", param.getFileName());
        // aigcinfo is optional: when it is null the key is left out entirely, so it is also absent
        // from the signed string.
        if (param.getAigcInfo() != null) {
            params.put("aigcinfo", param.getAigcInfo());
        }
        // usertoken is added only for a logged-in user, and no account field is sent in either
        // case.
        if (UserSession.getInstance()
                .isLoggedIn()) {
            params.put("usertoken", UserSession.getInstance()
                    .getUserInfo()
                    .getUsertoken());
        }

        String json = SignUtils.signParams(params);
        params.put("datasign", HashUtils.md5(json));

        String postJson = new Gson().toJson(params);
        Logger.info(tag, "request params: " + params.keySet());

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
    }

    /**
     * Only logs; the error continues downstream. Appending an empty string turns a null message
     * into the text null.
     */
    private void onError(Throwable throwable) throws Exception {
        Logger.error(tag, throwable.getMessage() + "");
    }
}
