/*
 * Holds one speaker of a file (number, name, color index and selection flag) and lazily loads the
 * SubtitleLine list tied to its id through a greenDAO session. attachDao must be called with a
 * session before getSpeakers. getSpeakers queries once and caches the list; resetSpeakers clears
 * the cache so the next call queries again.
 */
package app.subtitle4;

import com.solnero.androidrecorder.function.db.greendao.DaoSession;
import com.solnero.androidrecorder.function.db.greendao.MLineDao;
import com.solnero.androidrecorder.function.db.greendao.MSpeakerDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

public class SubtitleSpeaker {
    public Long id;

    public long fileId;
    public int speakerNum;
    public String speakerName;
    public int colorIndex;
    public boolean selected;

    /**
     * Cached SubtitleLine list; null means it is not loaded yet or was reset.
     */
    private List<SubtitleLine> speakers;

    /**
     * transient keeps both DAO references out of Java serialization, so a deserialized instance
     * has to be attached again.
     */
    private transient MSpeakerDao myDao;
    private transient DaoSession daoSession;

    public SubtitleSpeaker(long fileId, int speakerNum, String speakerName, int colorIndex) {
        this.fileId = fileId;
        this.speakerNum = speakerNum;
        this.speakerName = speakerName;
        this.colorIndex = colorIndex;
    }

    public void attachDao(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears both references, after which getSpeakers throws whenever the list
        // is not cached.
        myDao = daoSession != null ? daoSession.getMSpeakerDao() : null;
    }

    public int getColorIndex() {
        return this.colorIndex;
    }

    public long getFileId() {
        return this.fileId;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<SubtitleLine> getSpeakers() {
        if (speakers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown only when nothing is cached, so a list loaded earlier stays readable
                // after detaching.
                throw new DaoException("Entity is detached from DAO context");
            }
            MLineDao targetDao = daoSession.getMLineDao();
            // The query runs outside the lock, so two threads can both query. The synchronized
            // check keeps whichever result is stored first, and later calls return that list until
            // a reset.
            List<SubtitleLine> speakersNew = targetDao._queryMSpeaker_MLines(id);
            synchronized (this) {
                if (speakers == null) {
                    speakers = speakersNew;
                }
            }
        }
        return speakers;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getSpeakerName() {
        return this.speakerName;
    }

    public int getSpeakerNum() {
        return this.speakerNum;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetSpeakers() {
        // synchronized so that clearing cannot interleave with the publish step in getSpeakers.
        speakers = null;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public void setSpeakerNum(int speakerNum) {
        this.speakerNum = speakerNum;
    }

    public String toString() {
        return "MSpeaker{id=" + this.id + ", fileId=" + this.fileId + ", speakerNum=" + this.speakerNum + ", speakerName='" + this.speakerName + '\'' + ", colorIndex=" + this.colorIndex + ", selected=" + this.selected + '}';
    }

    public SubtitleSpeaker(Long id, long fileId, int speakerNum, String speakerName, int colorIndex, boolean selected) {
        this.id = id;
        this.fileId = fileId;
        this.speakerNum = speakerNum;
        this.speakerName = speakerName;
        this.colorIndex = colorIndex;
        this.selected = selected;
    }

    public SubtitleSpeaker() {
    }
}
