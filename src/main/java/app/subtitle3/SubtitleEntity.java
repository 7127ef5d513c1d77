/*
 * A plain data holder for one subtitle entry, with a no-argument constructor and one that sets
 * every field. Times are kept as strings, and text holds the entry's lines as a JSON array string;
 * nothing here parses either.
 */
package app.subtitle3;

/**
 * One stored subtitle entry; text is the JSON array of its lines (GreenDAO entity).
 */
public class SubtitleEntity {
    /**
     * Boxed Long, so an entry can have no id.
     */
    private Long id;
    private int index;
    /**
     * Kept as text; this class neither checks nor converts the time format.
     */
    private String startTime;
    private String endTime;
    private String text;
    private int sortIndex;

    public SubtitleEntity() {
    }

    /**
     * Arguments follow the field order, so index and sortIndex, both ints, are easy to swap at a
     * call site.
     */
    public SubtitleEntity(Long id, int index, String startTime, String endTime, String text, int sortIndex) {
        this.id = id;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.sortIndex = sortIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
