// Stand-in for the Aliyun NLS speech SDK (com.alibaba.idst.util, a vendor AAR, not served): the
// client hands out transcribers that stream to the backend stand-in (see SpeechTranscriber).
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
