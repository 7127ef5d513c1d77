/*
 * Reads an SRT file as UTF-8 into a list of Subtitle objects, one per block made of an index line,
 * a time line and text lines. parse calls parseSubtitles with chaining turned off. With
 * addSegment, a subtitle's text is padded to end in a blank line at a paragraph break: either
 * after a time gap over 5000, or once at least 100 characters have built up and the text ends a
 * sentence. With addNextSegment, each subtitle is linked to the next through nextSubtitle. Errors
 * are logged, and the subtitles read so far are returned.
 */
package app.srt;

import android.text.TextUtils;
import android.util.Log;

import com.hd.subtitle.srt.util.Subtitle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SrtParser {
    /**
     * Matches a line that starts and ends with HH:MM:SS,mmm stamps (one to three millisecond
     * digits), with anything between them; group 1 is the start and group 2 the end.
     */
    private static final Pattern TIME_RANGE_PATTERN = Pattern.compile("^([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{1,3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{1,3})$");
    private static final Pattern NUMBER_PATTERN = Pattern.compile("(\\d+)");
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static ArrayList<Subtitle> parse(String filePath, boolean sentenceSplitting) {
        return parseSubtitles(filePath, sentenceSplitting, false);
    }

    public static ArrayList<Subtitle> parseSubtitles(String filePath, boolean addSegment, boolean addNextSegment) {
        if (filePath == null) {
            // A null path returns an empty list without opening anything.
            return new ArrayList<Subtitle>();
        }

        Log.d("hd/SRTParser", "getSubtitlesFromFile " + filePath + " addSegment:" + addSegment);
        ArrayList<Subtitle> subtitleObjects = new ArrayList<Subtitle>();

        Subtitle currentSubtitle;

        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filePath)), UTF8_CHARSET))) {
            String line;
            currentSubtitle = new Subtitle();
            StringBuilder subtitleTextBuilder = new StringBuilder();

            int curr = 0;
            Subtitle prevSubtitle = null;
            // The loop stops once the reader reports no input ready, and blank lines between
            // blocks are skipped.
            while (bufferedReader.ready()) {
                line = bufferedReader.readLine();
                if (line == null || line.trim().isEmpty()) {
                    continue;
                }

                Matcher sequenceDigits = NUMBER_PATTERN.matcher(line);

                // The first digit run anywhere in the line is taken as the index, so any line
                // containing a digit is treated as the index line.
                if (sequenceDigits.find()) {
                    currentSubtitle.id = Integer.parseInt(sequenceDigits.group(1));

                    // The next line is taken as the time line; if the file ends here, it is null
                    // and the matcher call throws, which ends parsing through the catch.
                    line = bufferedReader.readLine();
                }

                Matcher timeRange = TIME_RANGE_PATTERN.matcher(line);
                if (timeRange.find()) {
                    currentSubtitle.startTime = timeRange.group(1);
                    currentSubtitle.timeIn = SrtFile.parseTimestamp(currentSubtitle.startTime);
                    currentSubtitle.endTime = timeRange.group(2);
                    currentSubtitle.timeOut = SrtFile.parseTimestamp(currentSubtitle.endTime);
                }

                // loop through lines until we encounter an empty line
                // and add to the subtitle object
                subtitleTextBuilder.setLength(0);
                // Text lines are joined with no separator until a blank line or the end of the
                // file, so line breaks come back only through the marker replacement below.
                while ((line = bufferedReader.readLine()) != null &&
                        !line.isEmpty()) {
                    subtitleTextBuilder.append(line);
                }

                String subtitleText = subtitleTextBuilder.toString().replaceAll("enil_dne_n202008061140", "\n");
                if (addSegment) {
                    boolean stalled = false;
                    boolean enough = false;
                    // A stall is a start more than 5000 after the previous subtitle's end, in the
                    // units SrtFile.parseTimestamp returns.
                    if (prevSubtitle != null && currentSubtitle.timeIn > prevSubtitle.timeOut) {
                        long stallDuration = currentSubtitle.timeIn - prevSubtitle.timeOut;
                        if (stallDuration > 5000) {
                            stalled = true;
                        }
                    }
                    Log.d("hd/SRTParser", "getSubtitlesFromFile  3s停顿判断:" + stalled);

                    if (!stalled) {
                        // curr counts characters since the last break; for example, texts of 40,
                        // 35 and 30 characters give 40, 75 and 105, so the third breaks if it ends
                        // a sentence.
                        curr += countChars(subtitleText);
                        if (curr >= 100
                                && endsWithSentenceEnd(subtitleText)) {
                            enough = true;
                        }
                    }
                    Log.d("hd/SRTParser", "getSubtitlesFromFile  100字句号判断:" + (stalled || enough));

                    if (stalled || enough) {
                        // Makes the text end in a blank line: "abc" becomes "abc\n\n", "abc\n"
                        // gets one more newline, and text already ending in "\n\n" is left alone.
                        if (!subtitleText.endsWith("\n\n")) {
                            if (subtitleText.endsWith("\n")) {
                                subtitleText += "\n";
                            } else {
                                subtitleText += "\n\n";
                            }
                        }
                        curr = 0;
                    }
                    prevSubtitle = currentSubtitle;
                }

                currentSubtitle.text = subtitleText;
                currentSubtitle.textLength = countChars(currentSubtitle.text);
                subtitleObjects.add(currentSubtitle);

                if (addNextSegment) {
                    // The next block fills the object already linked here, so the last subtitle
                    // ends up pointing to an empty Subtitle that is never added to the list.
                    currentSubtitle.nextSubtitle = new Subtitle();
                    currentSubtitle=currentSubtitle.nextSubtitle;
                }else {
                    currentSubtitle = new Subtitle();
                }
            }
        } catch (Exception e) {
            // No exception escapes; the list holds every subtitle completed before the failure.
            Log.e("hd/", "error parsing srt file:" + e.getMessage());
        }

        return subtitleObjects;
    }

    private static int countChars(String s) {
        // Counts UTF-16 code units, giving 0 for null or empty text.
        if (s == null || TextUtils.isEmpty(s)) return 0;
        return s.length();
    }

    /**
     * True when the text ends with ., 。, ?, ？, ! or ！, optionally followed by a single newline.
     */
    public static boolean endsWithSentenceEnd(String text) {
        return text.endsWith("。")
                || text.endsWith("。\n")
                || text.endsWith(".")
                || text.endsWith(".\n")
                || text.endsWith("?")
                || text.endsWith("?\n")
                || text.endsWith("？")
                || text.endsWith("？\n")
                || text.endsWith("!")
                || text.endsWith("!\n")
                || text.endsWith("！")
                || text.endsWith("！\n");
    }
}
