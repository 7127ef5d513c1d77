/*
 * Pool task that signals start on its handler, then passes an OkHttp callback to
 * ExtRequstHttp.doMake, so the request is enqueued on OkHttp's own dispatcher. If building or
 * enqueueing throws, the handler gets a failure message and then a finish message, and the request
 * is recycled.
 */
package com.alvaza.base.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

class HttpRequestTask implements Runnable {
    private ExtUriRequest request;
    private AsyncHttpResponseHandler handler;
    private ArrayList<NameValuePair> params;
    private OkHttpClient client;
    private Call call;

    public HttpRequestTask(OkHttpClient client, ArrayList<NameValuePair> params,
                           ExtUriRequest request,
                           AsyncHttpResponseHandler handler) {
        super();
        this.client = client;
        this.params = params;
        this.request = request;
        this.handler = handler;
    }

    private void doRequest() {
        try {
            ExtRequstHttp.doMake(call, client, params, request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 子线程中运行
                }

                // Closing the body of each response releases its connection back to the shared
                // client's pool.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 子线程中运行
                    response.body().close();
                }
            });
        } catch (Exception e) {
            if (handler != null) {
                handler.sendFailureMessage(e, "请求失败");
                handler.sendFinishMessage();
            }
            // Recycling happens whether or not a handler is present.
            request.recycle();
        }
    }

    public void cancelCall() {
        if (null != call)
            call.cancel();
    }

    @Override
    public void run() {
        if (handler != null) {
            handler.sendStartMessage();
        }
        doRequest();

    }

}
