// Stand-in for the Aliyun NLS speech SDK (com.alibaba.idst.util, a vendor AAR, not served). The
// SDK streams audio to Aliyun's recognition gateway; this one streams it to the app's backend
// stand-in (stubs/server, /p5/nls/: start with the token from api/v4/getalitoken, audio, stop), on
// the API host the app uses, and hands each event the server answers (NLS JSON messages) to the
// callback on its own thread. Without a server, or with a token it refuses, the task fails
// (onTaskFailed, then onChannelClosed).
package com.alibaba.idst.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

    /**
     * The flag is stored but never sent: start posts only the token and appkey. The server alone
     * decides whether partial results arrive, unlike the SDK, where this sets the start request's
     * intermediate-result parameter.
     */
    public void enableIntermediateResult(boolean enable) {
        this.intermediateResult = enable;
    }

    public void enablePunctuationPrediction(boolean enable) {
        this.punctuationPrediction = enable;
    }

    public void enableInverseTextNormalization(boolean enable) {
        this.inverseTextNormalization = enable;
    }

    /**
     * Also only stored: semantic sentence detection is not passed to the server in this stub,
     * whereas the SDK sends it as a start parameter.
     */
    public void setSemanticSentenceDetection(boolean enable) {
        this.semanticSentenceDetection = enable;
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nls-transcriber");
        t.setDaemon(true);
        return t;
    });
    private volatile String taskId;
    private volatile boolean closed;

    /** Opens the task; the events arrive on the transcriber's thread. */
    public int start() {
        closed = false;
        worker.execute(() -> {
            try {
                JSONObject body = new JSONObject().put("token", token == null ? "" : token).put("appkey", appKey == null ? "" : appKey);
                String answer = post("start", body.toString().getBytes(StandardCharsets.UTF_8), "application/json");
                dispatch(answer);
            } catch (Exception e) {
                fail(e.toString());
            }
        });
        return 0;
    }

    /** Queues the audio for the server; negative once the task has failed or closed. */
    public int sendAudio(byte[] data, int length) {
        if (closed) return -1;
        final byte[] copy = new byte[length];
        System.arraycopy(data, 0, copy, 0, length);
        worker.execute(() -> {
            if (closed || taskId == null) return;
            try {
                dispatch(post("audio?task=" + taskId, copy, "application/octet-stream"));
            } catch (Exception e) {
                fail(e.toString());
            }
        });
        return 0;
    }

    /** Ends the task: the last sentence and the completion arrive, then the channel closes. */
    public int stop() {
        if (closed) return 0;
        worker.execute(() -> {
            if (closed || taskId == null) return;
            try {
                dispatch(post("stop?task=" + taskId, new byte[0], "application/json"));
            } catch (Exception e) {
                fail(e.toString());
                return;
            }
            closed = true;
            if (callback != null) callback.onChannelClosed("", 0);
        });
        return 0;
    }

    private void dispatch(String answer) throws JSONException {
        for (String line : answer.split("\n")) {
            if (line.trim().isEmpty() || closed) continue;
            JSONObject header = new JSONObject(line).getJSONObject("header");
            String name = header.optString("name");
            if (name.equals("TranscriptionStarted")) taskId = header.optString("task_id");
            if (callback == null) continue;
            switch (name) {
                case "TranscriptionStarted": callback.onTranscriptionStarted(line, 0); break;
                case "SentenceBegin": callback.onSentenceBegin(line, 0); break;
                case "TranscriptionResultChanged": callback.onTranscriptionResultChanged(line, 0); break;
                case "SentenceEnd": callback.onSentenceEnd(line, 0); break;
                case "TranscriptionCompleted": callback.onTranscriptionCompleted(line, 0); break;
                default:
                    closed = true;
                    callback.onTaskFailed(line, header.optInt("status", STATUS_UNAVAILABLE));
                    callback.onChannelClosed(line, header.optInt("status", STATUS_UNAVAILABLE));
            }
        }
    }

    private void fail(String why) {
        if (closed) return;
        closed = true;
        if (callback != null) {
            String msg = errorJson("Aliyun NLS speech stand-in: " + why);
            callback.onTaskFailed(msg, STATUS_UNAVAILABLE);
            callback.onChannelClosed(msg, STATUS_UNAVAILABLE);
        }
    }

    private static String post(String op, byte[] body, String type) throws java.io.IOException {
        String host = System.getProperty("app.server.url");
        if (host == null) host = app.config.UrlConfig.getApiHost();
        if (!host.endsWith("/")) host += "/";
        HttpURLConnection c = (HttpURLConnection) new URL(host + "p5/nls/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body);
        }
        if (c.getResponseCode() != 200) throw new java.io.IOException("HTTP " + c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) out.write(b, 0, n);
            return out.toString("UTF-8");
        }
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
