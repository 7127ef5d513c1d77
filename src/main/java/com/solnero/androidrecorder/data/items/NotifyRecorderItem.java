/*
 * Holds the state of one recording for a notification: status, page, elapsed milliseconds and an
 * error text. The class is serializable. Identity rests on a string built from the creation time
 * in milliseconds, and equals and hashCode both go through that string's hash, so two items
 * created in the same millisecond count as equal. getStatus folds a pause with zero elapsed time
 * back to INIT, and isInit relies on it, while isRecording reads the raw field.
 */
package com.solnero.androidrecorder.data.items;

import com.solnero.androidrecorder.data.enums.EnNotifyRecorderItemPage;
import com.solnero.androidrecorder.data.enums.EnRecordStatus;

import java.io.Serializable;

public class NotifyRecorderItem implements Serializable {
    @EnRecordStatus
    private int status;
    @EnNotifyRecorderItemPage
    private int page;

    /**
     * 录音时长
     */
    private long currentMs;
    private final String hashCode;
    private String errorTips;

    public NotifyRecorderItem() {
        this.status = EnRecordStatus.INIT;
        this.page = 0;
        this.currentMs = 0;
        // The creation time in milliseconds becomes the identity key that equals and hashCode use.
        this.hashCode = "" + System.currentTimeMillis();

        this.errorTips = "";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NotifyRecorderItem) {
            NotifyRecorderItem item = (NotifyRecorderItem) o;
            // Compares the hashes of the two time strings, so two items both created at 1000 ms
            // give equal strings and therefore equal items.
            return hashCode() == item.hashCode();
        }
        // A non-item can never be this object, so Object.equals returns false here.
        return super.equals(o);
    }

    public long getCurrentMs() {
        return currentMs;
    }

    public String getErrorTips() {
        return errorTips;
    }

    public int getPage() {
        return page;
    }

    @EnRecordStatus
    public int getStatus() {
        // A pause before any time was recorded is reported as INIT, so a paused item at 0 ms reads
        // as not started, while one paused at 1500 ms stays PAUSE.
        if (EnRecordStatus.PAUSE == status && currentMs == 0) {
            return EnRecordStatus.INIT;
        }
        return status;
    }

    @Override
    public int hashCode() {
        return hashCode.hashCode();
    }

    public boolean isInit() {
        return getStatus() == EnRecordStatus.INIT;
    }

    public boolean isRecording() {
        // Reads the field directly rather than through getStatus.
        return status == EnRecordStatus.RECORDING;
    }

    public void setCurrentMs(long currentMs) {
        this.currentMs = currentMs;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setStatus(@EnRecordStatus int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NotifyRecorderItem{" +
                "status=" + status +
                ", currentMs=" + currentMs +
                ", hashCode='" + hashCode + '\'' +
                ", errorTips='" + errorTips + '\'' +
                '}';
    }
}
