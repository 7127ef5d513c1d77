// Stand-in for com.alvaza.base.http.AsyncHttpResponseHandler of the "alvaza" SDK (binary not served): the callback
// a request task reports its start, failure and end to; the stand-in calls the hooks on the reporting thread.
package com.alvaza.base.http;

public class AsyncHttpResponseHandler {
    public void sendStartMessage() {
        onStart();
    }

    public void sendFailureMessage(Throwable error, String message) {
        onFailure(error, message);
    }

    public void sendFinishMessage() {
        onFinish();
    }

    public void onStart() {
    }

    public void onFailure(Throwable error, String message) {
    }

    public void onFinish() {
    }
}
