package scan;

import java.io.File;

/**
 * An audio file found by the device scan, stored so the import list opens without a new scan
 * (GreenDAO entity). The play state fields are for the list only and are not stored.
 */
public class ScanFileBean implements Cloneable {
    private Long id;
    private String path;
    private String fileName;
    private String format;
    private long duration;

    private transient boolean isPlaying;
    private transient boolean isPlayable;
    private transient long progress;
    private transient long currentPosition;
    private transient boolean isSelected;
    private transient long currentTime;
    private transient long totalTime;
    private transient long fileSize = -1L;
    private transient long lastModified = -1L;

    public ScanFileBean() {
    }

    public ScanFileBean(String path) {
        this(new File(path));
    }

    public ScanFileBean(File file) {
        this.path = file.getAbsolutePath();
        this.fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        this.format = dot >= 0 ? fileName.substring(dot + 1).toLowerCase(java.util.Locale.ROOT) : "";
    }

    public ScanFileBean(Long id, String path, String fileName, String format, long duration) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
        this.format = format;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlayable() {
        return isPlayable;
    }

    public void setPlayable(boolean playable) {
        isPlayable = playable;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    /** The row that is playing in the audio file list. */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /** Play position of the selected row, in milliseconds. */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /** Length of the selected row's audio, in milliseconds. */
    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /** Size in bytes; read from the file until one is set. */
    public long getFileSize() {
        return fileSize >= 0 ? fileSize : new File(path).length();
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /** Last modification time in ms; read from the file until one is set. */
    public long getLastModified() {
        return lastModified >= 0 ? lastModified : new File(path).lastModified();
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /** The app the file came from ("WE_CHAT", "QQ", "RECORD" ... "OTHER"), from its folder. */
    public String getFileType() {
        return app.media.RecordingSourceScanner.INSTANCE.classifySource(path.toLowerCase(java.util.Locale.ROOT));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
