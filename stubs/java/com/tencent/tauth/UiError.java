// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served). QQ sign-in and sharing
// are not available in this build: every request answers its listener with onError.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
