/*
 * Builds one OkHttp request from header pairs and an ExtUriRequest. It then either enqueues the
 * request with the given callback or runs it synchronously and returns the body text. Form
 * parameters and a string body both become POST bodies, and the later one replaces the earlier.
 */
package com.alvaza.base.http;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.ArrayList;

/**
 * 异步或同步请求
 */
public class ExtRequstHttp {
    public static String doMake(Call call, OkHttpClient client, ArrayList<NameValuePair> params, ExtUriRequest uriRequest,
                                Callback ocb) throws Exception {
        try {

            Request.Builder builder = new Request.Builder();
            if (params != null) {
                int count = params.size();
                for (int i = 0; i < count; i++) {
                    NameValuePair pair = params.get(i);
                    builder.addHeader(pair.getKey(), pair.getValue());
                }
            }

            // These are added after the caller's pairs with addHeader, which appends, so a caller
            // pair with the same name yields two header lines.
            builder.addHeader("Connection", "Keep-Alive");
            builder.addHeader("Charset", "UTF-8");

            if (null != uriRequest) {
                /** 请求地址 */
                builder.url(uriRequest.getUrl());
                /** 请求参数 */
                ArrayList<NameValuePair> reqparams = uriRequest.getParams();
                // A non-null params list always produces a POST, even an empty form with no
                // fields. A null list leaves the method unset, which OkHttp treats as GET unless a
                // string body follows.
                FormBody.Builder fBuilder = new FormBody.Builder();
                if (reqparams != null) {
                    int count = reqparams.size();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            NameValuePair pair = reqparams.get(i);
                            fBuilder.add(pair.getKey(), pair.getValue());
                        }
                    }
                    builder.post(fBuilder.build());
                }

                String jsonStr = uriRequest.getParamStr();
                if (!TextUtils.isEmpty(jsonStr)) {
                    // Only a brace check decides the type: {"a":1} goes out as JSON and a=1 as
                    // text/x-markdown, each trimmed first.
                    if (jsonStr.contains("{") && jsonStr.contains("}")) { // JSON 格式
                        builder.post(RequestBody.create(ContentTypes.JSON, jsonStr.trim()));
                    } else {
                        builder.post(RequestBody.create(ContentTypes.MARKDOWN, jsonStr.trim()));
                    }
                }

            }
            // A non-null callback means asynchronous: enqueue returns at once, the result goes to
            // the callback, and the returned string is empty. Otherwise execute blocks; a failed
            // status is closed and mapped to an empty string, as is a missing body.
            boolean isAsyn = ocb != null;
            call = client.newCall(builder.build());
            if (isAsyn) {
                call.enqueue(ocb);
                return "";
            } else {
                Response response = call.execute();
                if (response == null || !response.isSuccessful()) {
                    if (response != null) {
                        response.close();
                    }
                    return "";
                }
                ResponseBody responseBody = response
                        .body();
                if (responseBody != null)
                    return responseBody.string();
                else
                    return "";
            }
        } catch (Exception e) {
            throw e;
        }
    }


}
