// Stand-in for the Aliyun NLS speech SDK (com.alibaba.idst.util, a vendor AAR, not served). The
// SDK streams audio to Aliyun's recognition gateway, which this build can't reach: a transcriber
// that is started reports the task as failed (onTaskFailed, then onChannelClosed).
package com.alibaba.idst.util;

public interface SpeechTranscriberCallback {
    void onTranscriptionStarted(String msg, int code);

    void onTranscriptionResultChanged(String msg, int code);

    void onTranscriptionCompleted(String msg, int code);

    void onChannelClosed(String msg, int code);

    void onTaskFailed(String msg, int code);

    void onSentenceBegin(String msg, int code);

    void onSentenceEnd(String msg, int code);
}
