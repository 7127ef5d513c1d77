// Stand-in for the Aliyun NLS speech SDK (com.alibaba.idst.util, a vendor AAR, not served). The
// SDK streams audio to Aliyun's recognition gateway, which this build can't reach: a transcriber
// that is started reports the task as failed (onTaskFailed, then onChannelClosed).
package com.alibaba.idst.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechTranscriber {

    /** The NLS "client error" status: the gateway could not be reached. */
    static final int STATUS_UNAVAILABLE = 40000000;

    private final SpeechTranscriberCallback callback;
    private String token;
    private String appKey;
    private boolean intermediateResult;
    private boolean punctuationPrediction;
    private boolean inverseTextNormalization;
    private boolean semanticSentenceDetection;

    SpeechTranscriber(SpeechTranscriberCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appKey) {
        this.appKey = appKey;
    }

    public void enableIntermediateResult(boolean enable) {
        this.intermediateResult = enable;
    }

    public void enablePunctuationPrediction(boolean enable) {
        this.punctuationPrediction = enable;
    }

    public void enableInverseTextNormalization(boolean enable) {
        this.inverseTextNormalization = enable;
    }

    public void setSemanticSentenceDetection(boolean enable) {
        this.semanticSentenceDetection = enable;
    }

    /** Can't connect: reports the failure to the callback and returns a negative code. */
    public int start() {
        if (callback != null) {
            String msg = errorJson("Aliyun NLS speech service is not available in this build");
            callback.onTaskFailed(msg, STATUS_UNAVAILABLE);
            callback.onChannelClosed(msg, STATUS_UNAVAILABLE);
        }
        return -1;
    }

    /** Nothing is streaming: returns a negative code. */
    public int sendAudio(byte[] data, int length) {
        return -1;
    }

    public int stop() {
        return 0;
    }

    private String errorJson(String text) {
        try {
            JSONObject header = new JSONObject();
            header.put("namespace", "SpeechTranscriber");
            header.put("name", "TaskFailed");
            header.put("status", STATUS_UNAVAILABLE);
            header.put("status_text", text);
            header.put("appkey", appKey);
            return new JSONObject().put("header", header).toString();
        } catch (JSONException e) {
            return text;
        }
    }
}
