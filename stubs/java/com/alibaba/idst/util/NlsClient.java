// Stand-in for the Aliyun NLS speech SDK (com.alibaba.idst.util, a vendor AAR, not served). The
// SDK streams audio to Aliyun's recognition gateway, which this build can't reach: a transcriber
// that is started reports the task as failed (onTaskFailed, then onChannelClosed).
package com.alibaba.idst.util;

public class NlsClient {

    private boolean released;

    public SpeechTranscriber createTranscriberRequest(SpeechTranscriberCallback callback) {
        if (released) {
            return null;
        }
        return new SpeechTranscriber(callback);
    }

    public void release() {
        released = true;
    }
}
