/*
 * Plain record for one subtitle line. It holds the owning file id, a line number, the start and
 * end as text and as millisecond values, the text with a stored length, two counts and a speaker
 * id, plus getters, setters and a debug string. Fields are public and setters assign directly, so
 * nothing keeps the string and numeric times, or text and textLength, in step.
 */
package app.subtitle4;

public class SubtitleLine {
    /**
     * Boxed so it can be null. The shorter constructor and the no-argument one leave it null; only
     * the full constructor or setId assigns it.
     */
    public Long id;

    public long fileId;
    public int lineId;
    /**
     * Kept exactly as given; nothing here formats it from timeIn or parses it back.
     */
    public String startTime;
    public String endTime;
    public String text;
    public long timeIn;
    public long timeOut;
    public int textLength;
    public int startCount;
    public int endCount;
    public long speakerId;

    /**
     * Leaves id null; a caller that needs an identifier must call setId or use the twelve-argument
     * constructor.
     */
    public SubtitleLine(long fileId, int lineId, String startTime, String endTime, String text, long timeIn, long timeOut, int textLength, int startCount, int endCount, long speakerId) {
        this.fileId = fileId;
        this.lineId = lineId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.timeIn = timeIn;
        this.timeOut = timeOut;
        this.textLength = textLength;
        this.startCount = startCount;
        this.endCount = endCount;
        this.speakerId = speakerId;
    }

    public int getEndCount() {
        return this.endCount;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public long getFileId() {
        return this.fileId;
    }

    public Long getId() {
        return this.id;
    }

    public int getLineId() {
        return this.lineId;
    }

    public long getSpeakerId() {
        return this.speakerId;
    }

    public int getStartCount() {
        return this.startCount;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getText() {
        return this.text;
    }

    public int getTextLength() {
        return this.textLength;
    }

    public long getTimeIn() {
        return this.timeIn;
    }

    public long getTimeOut() {
        return this.timeOut;
    }

    public void setEndCount(int endCount) {
        this.endCount = endCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setSpeakerId(long speakerId) {
        this.speakerId = speakerId;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Labels itself "MLine" and prints every field, including the full text in quotes, so logged
     * output carries the subtitle content.
     */
    public String toString() {
        return "MLine{id=" + this.id + ", fileId=" + this.fileId + ", lineId=" + this.lineId + ", startTime='" + this.startTime + '\'' + ", endTime='" + this.endTime + '\'' + ", text='" + this.text + '\'' + ", timeIn=" + this.timeIn + ", timeOut=" + this.timeOut + ", textLength=" + this.textLength + ", startCount=" + this.startCount + ", endCount=" + this.endCount + ", speakerId=" + this.speakerId + '}';
    }

    /**
     * Does not update textLength, which has to be set separately to stay consistent.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    public void setTimeIn(long timeIn) {
        this.timeIn = timeIn;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public SubtitleLine(Long id, long fileId, int lineId, String startTime, String endTime, String text, long timeIn, long timeOut, int textLength, int startCount, int endCount, long speakerId) {
        this.id = id;
        this.fileId = fileId;
        this.lineId = lineId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.timeIn = timeIn;
        this.timeOut = timeOut;
        this.textLength = textLength;
        this.startCount = startCount;
        this.endCount = endCount;
        this.speakerId = speakerId;
    }

    /**
     * Leaves every field at its default: null id and strings, zero numbers.
     */
    public SubtitleLine() {
    }
}
