/*
 * Immutable timed text segment that carries its shape groups, a letter, start and end times, a
 * language and the text. Its hash is built only from letter, language and text, so the timing and
 * shapes do not affect it.
 */
package app.model2;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

public class Segment {

    private final List<ShapeGroup> items;
    private final char letter;
    private final double startTime;
    private final double endTime;
    private final String language;
    private final String text;


    public Segment(List<ShapeGroup> items, char letter, double startTime, double endTime,
                   String speaker, String text) {
        this.items = items;
        this.letter = letter;
        this.startTime = startTime;
        this.endTime = endTime;
        this.language = speaker;
        this.text = text;
    }

    /**
     * Uses the usual 31-multiplier scheme and starts from 0, so the result is (letter × 31 +
     * language.hashCode()) × 31 + text.hashCode(). Both strings must be non-null.
     */
    public static int hash(char letter, String language, String text) {
        int ret = 0;
        ret = 31 * ret + letter;
        ret = 31 * ret + language.hashCode();
        ret = 31 * ret + text.hashCode();
        return ret;
    }

    public List<ShapeGroup> getItems() {
        return items;
    }

    public double getEndTime() {
        return endTime;
    }

    @Override
    public int hashCode() {
        return hash(letter, language, text);
    }

}
