/*
 * Fetches the text material list from the user host with a POST that has no body. The call runs on
 * an IO thread, is retried through RetryPolicy, and delivers its result on the Android main
 * thread.
 */
package com.solnero.androidrecorder.network.request.calnotro;

import app.config.UrlConfig;
import app.config2.BaseModel;
import app.error2.RetryPolicy;
import app.net.RetrofitFactory;

import com.solnero.androidrecorder.network.beans.text.TextMaterialResult;

import io.reactivex.Observable;

import retrofit2.http.POST;

public class TextMaterialRequest extends BaseModel {

    private interface TextListApi {
        @POST("v1/alivoice/textlist")
        Observable<TextMaterialResult> postTextList();
    }

    /**
     * doOnError comes after retryWhen, so it logs only errors that the retry policy passes on, not
     * each failed attempt. The error still reaches the subscriber after it is logged.
     */
    public Observable<TextMaterialResult> fetchTextList() {
        return RetrofitFactory.createRetrofit(UrlConfig.getUserHost())
                .create(TextListApi.class)
                .postTextList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryPolicy(3, 500, "TextMaterialReq"))
                .doOnError(TextMaterialRequest::onInitError);
    }

    private static void onInitError(Throwable e) throws Exception {
        android.util.Log.d("TextMaterialReq", "initRequest error: " + e.getMessage());
    }
}
