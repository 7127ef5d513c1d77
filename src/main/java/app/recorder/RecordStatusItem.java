/*
 * Holds one snapshot of recording status: a status code, progress, position in milliseconds and
 * error text. Its identity comes from a stamp taken at creation, not from these mutable fields.
 */
package app.recorder;

import java.io.Serializable;

/// 录音状态信息
public class RecordStatusItem  implements Serializable {
    private int status = 0;
    private int progress = 0;
    private long currentMs = 0;
    private final String stamp;
    private String errorTips = "";

    public RecordStatusItem() {
        // Two items created in the same millisecond get the same stamp, so equals and hashCode
        // treat them as equal whatever their other fields hold.
        stamp = "" + System.currentTimeMillis();
    }

    public long getCurrentMs() {
        return currentMs;
    }

    public String getErrorTips() {
        return errorTips;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        // 状态为 2 且尚无时间时视为 0
        return (status == 2 && currentMs == 0)
                ? 0 : status;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RecordStatusItem) {
            RecordStatusItem rs = (RecordStatusItem) o;
            return this.hashCode() == rs.hashCode();
        }
        // An argument that is not a RecordStatusItem, null included, falls back to Object identity
        // and so compares false.
        return super.equals(o);
    }

    public boolean isIdle() {
        return getStatus() == 0;
    }

    /**
     * Reads the raw field, unlike isIdle, which goes through getStatus and so counts status 2 at 0
     * ms as idle.
     */
    public boolean isRunning() {
        return status == 1;
    }

    @Override
    public int hashCode() {
        return stamp.hashCode();
    }

    public void setCurrentMs(long currentMs) {
        this.currentMs = currentMs;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NotifyRecorderItem{" +
                "status=" + status +
                ", currentMs=" + currentMs +
                ", hashCode='" + stamp + '\'' +
                ", errorTips='" + errorTips + '\'' +
                '}';
    }
}
