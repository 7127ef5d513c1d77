/*
 * Formats millisecond times as SRT-style timestamps, writes subtitle lists to UTF-8 files as
 * numbered cues, and parses timestamps back to milliseconds. The three writers share one cue
 * layout: an id line, a "start --> end,speaker" line, a text line, then a blank line. They differ
 * in the speaker tag, the offset, trimming and newline escaping. Each writer writes only when the
 * list is non-empty, the offset is non-zero and the file is non-null. Each returns true only after
 * the stream is flushed and closed.
 */
package app.subtitle4;

import android.text.TextUtils;
import android.util.Log;

import com.hd.subtitle.srt.util.Subtitle;
import com.solnero.androidrecorder.module.record.util.MultSubtitle;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrtUtils {
    private static final Charset charset = StandardCharsets.UTF_8;
    /**
     * Accepts exactly two-digit hours, minutes and seconds with a one- to three-digit fraction,
     * anchored at both ends, so "1:02:03,456" does not match.
     */
    protected static final Pattern timePattern = Pattern.compile("^([\\d]{2}):([\\d]{2}):([\\d]{2}),([\\d]{1,3})$");
    /**
     * The same timestamp followed by a comma and any trailing text, which is the shape
     * formatTimeLine produces for an end time with a speaker tag.
     */
    protected static final Pattern timeTextPattern = Pattern.compile("^([\\d]{2}):([\\d]{2}):([\\d]{2}),([\\d]{1,3}),(.*)$");

    public static String formatTime(long timetPoint) {
        // For 3723456 ms, interval is 3723 s, giving hour 1, minute 2, second 3 and fraction 456,
        // so the result is 01:02:03,456.
        int interval = (int)timetPoint / 1000;
        long hour = interval / 3600;
        long minute = interval % 3600 / 60;
        long secend = interval % 60;
        long miliseconds = timetPoint % 1000;
        // Negative input is clamped piece by piece. For -1500, interval is -1, so hour and minute
        // truncate to 0, and second -1 and fraction -500 are set to 0, giving 00:00:00,000.
        if (hour < 0) {
            hour = 0;
        }
        if (minute < 0) {
            miliseconds = 0L;
        }
        if (secend < 0) {
            secend = 0;
        }
        if (miliseconds < 0) {
            miliseconds = 0L;
        }
        return String.format("%02d:%02d:%02d,%03d", hour, minute, secend, miliseconds);
    }

    /**
     * Only the end time carries the speaker tag, so 1000, 2500 and "3" give "00:00:01,000 -->
     * 00:00:02,500,3".
     */
    public static String formatTimeRange(long startTime, long endTime, String speakderNum) {
        String timeRange = formatTime(startTime) +
                " --> " +
                formatTimeLine(endTime, speakderNum);
        return timeRange;
    }

    /**
     * Uses the same arithmetic and clamping as formatTime and appends the speaker string after one
     * more comma; a null speaker prints as "null".
     */
    public static String formatTimeLine(long timetPoint, String speakderNum) {
        int interval = (int)timetPoint / 1000;
        long hour = interval / 3600;
        long minute = interval % 3600 / 60;
        long secend = interval % 60;
        long miliseconds = timetPoint % 1000;
        if (hour < 0) {
            hour = 0;
        }
        if (minute < 0) {
            miliseconds = 0L;
        }
        if (secend < 0) {
            secend = 0;
        }
        if (miliseconds < 0) {
            miliseconds = 0L;
        }
        return String.format("%02d:%02d:%02d,%03d,%s", hour, minute, secend, miliseconds, speakderNum);
    }

    public static boolean writeSubtitles(ArrayList<Subtitle> subtitles, long offestTime, File file) {
        boolean result = false;
        FileOutputStream fos;
        OutputStreamWriter osw;
        BufferedWriter bufferedWriter;
        int length;
        // A null or empty list, a zero offset or a null file skips writing and returns false
        // without opening the file.
        if (subtitles != null && !subtitles.isEmpty() && offestTime != 0 && file != null) {
            try {
                fos = new FileOutputStream(file);

                try {
                    osw = new OutputStreamWriter(fos, charset);
                    BufferedWriter writer = new BufferedWriter(osw);
                    bufferedWriter = writer;
                    length = subtitles.size();

                    for (int i = 0; i < length; ++i) {
                        // Every element must be a MultSubtitle. Any other type throws
                        // ClassCastException, which the outer catch logs, leaving a partial file
                        // and a false result.
                        Subtitle subtitle = (MultSubtitle) subtitles.get(i);
                        // Cues with empty text are skipped but keep their ids, so the written ids
                        // can have gaps.
                        if (!TextUtils.isEmpty(subtitle.text)) {
                            bufferedWriter.write(String.valueOf(subtitle.id));
                            bufferedWriter.newLine();
                            // The speaker tag is always "0" here, the times are the cue's own,
                            // and the content is trimmed.
                            bufferedWriter.write(formatTimeRange(subtitle.timeIn, subtitle.timeOut, "0"));
                            bufferedWriter.newLine();
                            bufferedWriter.write(subtitle.text.trim());
                            bufferedWriter.newLine();
                            // newLine ends the text line, and this extra "\n" leaves the blank
                            // line that separates cues.
                            bufferedWriter.write("\n");
                        }
                    }

                    // Only fos is closed below, so this flush is what pushes the buffered
                    // characters through the encoder into the file; without it the file would end
                    // short.
                    bufferedWriter.flush();
                } catch (Throwable e) {
                    // The inner catch closes the file stream, keeps a close failure as suppressed
                    // and rethrows, so logging happens in the outer catch; an Error escapes that
                    // catch and propagates.
                    try {
                        fos.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                    throw e;
                }
                fos.close();
                result = true;
            } catch (Exception ex) {
                Log.e("hd/", "" + ex.getMessage());
            }

        }

        return result;
    }

    /**
     * Keeps each subtitle's speaker tag, its times and does not trim (a saved file reads back the
     * same; a zero offset still writes nothing). Newlines in content become a fixed marker so each
     * cue body stays on one line.
     */
    public static boolean writeSubtitlesEscaped(ArrayList<Subtitle> subtitles, long offestTime, File file) {
        boolean result = false;
        FileOutputStream fos;
        OutputStreamWriter osw;
        BufferedWriter bufferedWriter;
        int length;
        if (subtitles != null && !subtitles.isEmpty() && offestTime != 0 && file != null) {
            try {
                fos = new FileOutputStream(file);

                try {
                    osw = new OutputStreamWriter(fos, charset);
                    BufferedWriter writer = new BufferedWriter(osw);
                    bufferedWriter = writer;
                    length = subtitles.size();

                    for (int i = 0; i < length; ++i) {
                        // Unlike writeSubtitles, the speaker tag comes from each cue, and
                        // offestTime is only checked for zero, never added.
                        MultSubtitle subtitle = (MultSubtitle) subtitles.get(i);
                        if (!TextUtils.isEmpty(subtitle.text)) {
                            bufferedWriter.write(String.valueOf(subtitle.id));
                            bufferedWriter.newLine();
                            bufferedWriter.write(formatTimeRange(subtitle.timeIn, subtitle.timeOut, subtitle.speakerNum));
                            bufferedWriter.newLine();
                            // Each newline inside the text becomes the fixed marker, so a
                            // multi-line cue body takes a single line and cannot produce a stray
                            // blank separator.
                            bufferedWriter.write(subtitle.text.replace("\n", "enil_dne_n202008061140"));
                            bufferedWriter.newLine();
                            bufferedWriter.write("\n");
                        }
                    }

                    bufferedWriter.flush();
                } catch (Throwable e) {
                    try {
                        fos.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                    throw e;
                }
                fos.close();
                result = true;
            } catch (Exception ex) {
                Log.e("hd/", "" + ex.getMessage());
            }

        }

        return result;
    }

    public static boolean writeSubtitlesWithOption(ArrayList<Subtitle> subtitles, long offestTime, File file, boolean escapeLineBreak) {
        boolean result = false;
        FileOutputStream fos;
        OutputStreamWriter osw;
        BufferedWriter bufferedWriter;
        int length;
        if (subtitles != null && !subtitles.isEmpty() && offestTime != 0 && file != null) {
            try {
                fos = new FileOutputStream(file);

                try {
                    osw = new OutputStreamWriter(fos, charset);
                    BufferedWriter writer = new BufferedWriter(osw);
                    bufferedWriter = writer;
                    length = subtitles.size();

                    for (int i = 0; i < length; ++i) {
                        MultSubtitle subtitle = (MultSubtitle) subtitles.get(i);
                        if (!TextUtils.isEmpty(subtitle.text)) {
                            bufferedWriter.write(String.valueOf(subtitle.id));
                            bufferedWriter.newLine();
                            // Both times are shifted by offestTime before formatting, so timeIn
                            // 1000 with offset 500 is written as 00:00:01,500.
                            bufferedWriter.write(formatTimeRange(subtitle.timeIn + offestTime, subtitle.timeOut + offestTime, subtitle.speakerNum));
                            bufferedWriter.newLine();
                            String originSubtitle = subtitle.text;
                            // With escapeLineBreak false, the raw text is written untrimmed, and
                            // embedded newlines split the cue body across lines.
                            if (escapeLineBreak) {
                                originSubtitle = originSubtitle.replace("\n", "enil_dne_n202008061140");
                            }
                            bufferedWriter.write(originSubtitle);
                            bufferedWriter.newLine();
                            bufferedWriter.write("\n");
                        }
                    }

                    bufferedWriter.flush();
                } catch (Throwable e) {
                    try {
                        fos.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                    throw e;
                }
                fos.close();
                result = true;
            } catch (Exception ex) {
                Log.e("hd/", "" + ex.getMessage());
            }

        }

        return result;
    }

    /**
     * For example, 01:02:03,456 gives 3723456. A short fraction is read as tenths or hundredths,
     * so ,5 is 500 ms.
     */
    public static long parseTime(String t) throws Exception {
        long time = 0L;
        Matcher matcher = timePattern.matcher(t);
        // Input that does not match throws a plain Exception rather than returning a default.
        if (t != null && !t.isEmpty() && matcher.find()) {
            // After a match, each field has at most two digits (at most 99), so it fits in short
            // or byte without overflow.
            short hour = Short.parseShort(matcher.group(1));
            byte minute = Byte.parseByte(matcher.group(2));
            byte secend = Byte.parseByte(matcher.group(3));
            // The fraction is right-padded with zeros and cut to three digits, so "45" becomes 450
            // ms and "456" stays 456.
            short miliseconds = Short.parseShort((matcher.group(4) + "00").substring(0, 3));
            // Fields parsed from digits are never negative, so these checks only skip zero terms;
            // 01:02:03 adds 3600000, 120000 and 3000.
            if (hour > 0) {
                time += (long)hour * 60L * 60L * 1000L;
            }

            if (minute > 0) {
                time += (long)minute * 60L * 1000L;
            }

            if (secend > 0) {
                time += (long)secend * 1000L;
            }

            time += (long)miliseconds;
            return time;
        } else {
            throw new Exception("incorret time format...");
        }
    }
}
