/*
 * Builds ffmpeg argument arrays, one static method per job, by appending options in order to a
 * list and returning it as String[]; nothing here runs ffmpeg. Order carries meaning: options
 * before an -i apply to that input, and later ones apply to the output. Every builder ends with
 * the output path. formatTimestamp turns millisecond offsets into HH:mm:ss.SSS strings for
 * buildSplitAudioArgs.
 */
package media.ffmpeg2;

import com.solnero.androidrecorder.data.enums.AudioFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.util.Logger;

public class FFmpegCommands {
    /**
     * str is the input video, str2 the subtitle file fed to the subtitles filter and str3 the
     * output. Filtering needs decoded frames, so video is re-encoded as mpeg4 at -q:v 17, and -y
     * overwrites an existing output.
     */
    public static String[] buildSubtitleArgs(String str, String str2, String str3) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-y");
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-vf");
        arrayList.add("subtitles=" + str2);
        arrayList.add("-c:v");
        arrayList.add("mpeg4");
        arrayList.add("-q:v");
        arrayList.add("17");
        arrayList.add(str3);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Each path becomes its own input, and the filter graph joins their first streams as audio
     * only. E.g. three paths give "[0:0] [1:0] [2:0] concat=n=3:v=0:a=1 [a]", and -map [a] sends
     * that result to str.
     */
    public static String[] buildConcatArgs(List<String> list, String str) {
        ArrayList arrayList = new ArrayList();
        for (String str2 : list) {
            arrayList.add("-i");
            arrayList.add(str2);
        }
        arrayList.add("-filter_complex");
        StringBuilder sb = new StringBuilder();
        sb.append("");
        for (int i = 0; i < list.size(); i++) {
            // Locale.ROOT keeps the digits ASCII whatever the device language.
            sb.append(String.format(Locale.ROOT, "[%d:0] ", new Object[]{Integer.valueOf(i)}));
        }
        sb.append(String.format(Locale.ROOT, "concat=n=%d:v=0:a=1 [a]", new Object[]{Integer.valueOf(list.size())}));
        sb.append("");
        String substring = sb.substring(0, sb.length());
        Logger.e("FFmpegExUtil", " :" + substring);
        arrayList.add(substring);
        arrayList.add("-map");
        arrayList.add("[a]");
        arrayList.add(str);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * -ac 1 downmixes str to a single channel; -y overwrites str2.
     */
    public static String[] buildMonoArgs(String str, String str2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-ac");
        arrayList.add("1");
        arrayList.add("-y");
        arrayList.add(str2);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * The GMT zone makes the epoch offset read as a plain duration: 0 gives 00:00:00.000 and
     * 3723004 gives 01:02:03.004.
     */
    public static String formatTimestamp(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(Long.valueOf(j));
    }

    /**
     * Turns still image str and audio str2 into a video. -loop 1 repeats the image endlessly, so
     * -t str3 sets the length, and str5 scales the audio volume. Output is 10 fps at 376x210, and
     * keyint=1 with scenecut=0 makes every frame a keyframe.
     */
    public static String[] buildImageVideoArgs(String str, String str2, String str3, String str4, String str5) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-loop");
        arrayList.add("1");
        arrayList.add("-y");
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-i");
        arrayList.add(str2);
        arrayList.add("-af");
        arrayList.add("volume = " + str5);
        arrayList.add("-r");
        arrayList.add("10");
        arrayList.add("-s");
        arrayList.add("376x210");
        arrayList.add("-t");
        arrayList.add(str3);
        arrayList.add("-vcodec");
        arrayList.add("libx264");
        arrayList.add("-acodec");
        arrayList.add("aac");
        arrayList.add("-strict");
        arrayList.add("-2");
        arrayList.add("-x264-params");
        arrayList.add("keyint=1:scenecut=0");
        arrayList.add("-ab");
        arrayList.add("32k");
        arrayList.add("-pix_fmt");
        arrayList.add("yuv420p");
        arrayList.add("-b:v");
        arrayList.add("1M");
        arrayList.add(str4);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Mixes the audio of video str with background audio str2 at volumes str4 and str5.
     * -stream_loop -1 repeats only the input that follows it, and duration=first ends the mix with
     * str's audio, so the endless loop cannot make the output endless. The first video stream of
     * str is copied unchanged to str3.
     */
    public static String[] buildMixArgs(String str, String str2, String str3, String str4, String str5) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-stream_loop");
        arrayList.add("-1");
        arrayList.add("-i");
        arrayList.add(str2);
        arrayList.add("-filter_complex");
        arrayList.add("[0:a]volume=" + str4 + "[a0]; [1:a]volume=" + str5 + "[a1]; [a0][a1]amix=inputs=2:duration=first[aout]");
        arrayList.add("-map");
        arrayList.add("[aout]");
        arrayList.add("-ac");
        arrayList.add("2");
        arrayList.add("-c:v");
        arrayList.add("copy");
        arrayList.add("-map");
        arrayList.add("0:v:0");
        arrayList.add(str3);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * aloop with loop=-1 repeats input 1 indefinitely, so -ss 0 with -t str2 is what bounds the
     * output length; str5 sets the volume after amix.
     */
    public static String[] buildLoopMixArgs(String str, String str2, String str3, String str4, String str5) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-i");
        arrayList.add(str3);
        arrayList.add("-filter_complex");
        arrayList.add("[1:a]aloop=loop=-1:size=2e+09[out];[out][1:a]amix,volume=" + str5);
        arrayList.add("-ss");
        arrayList.add("0");
        arrayList.add("-t");
        arrayList.add(str2);
        arrayList.add(str4);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Re-encodes str to str2 with the volume filter set to str3.
     */
    public static String[] buildVolumeArgs(String str, String str2, String str3) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-af");
        arrayList.add("volume = " + str3);
        arrayList.add(str2);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Raw PCM carries no header, so the sample format s16le, 16000 Hz and one channel must be
     * stated before -i for ffmpeg to read str. -guess_layout_max 0 stops it guessing a channel
     * layout.
     */
    public static String[] buildPcmToMp3Args(String str, String str2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-y");
        arrayList.add("-guess_layout_max");
        arrayList.add("0");
        arrayList.add("-ar");
        arrayList.add("16000");
        arrayList.add("-ac");
        arrayList.add("1");
        arrayList.add("-f");
        arrayList.add("s16le");
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-codec:a");
        arrayList.add("libmp3lame");
        arrayList.add(str2);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Same as buildImageVideoArgs but at 1 fps and scaled to height 480, with width following the
     * aspect ratio. pad rounds both sides up to even numbers, which yuv420p needs, e.g. 853x480
     * becomes 854x480.
     */
    public static String[] buildScaledVideoArgs(String str, String str2, String str3, String str4, String str5) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-loop");
        arrayList.add("1");
        arrayList.add("-y");
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-i");
        arrayList.add(str2);
        arrayList.add("-af");
        arrayList.add("volume = " + str5);
        arrayList.add("-r");
        arrayList.add("1");
        arrayList.add("-vf");
        arrayList.add("scale=-1:480,pad=ceil(iw/2)*2:ceil(ih/2)*2");
        arrayList.add("-t");
        arrayList.add(str3);
        arrayList.add("-vcodec");
        arrayList.add("libx264");
        arrayList.add("-acodec");
        arrayList.add("aac");
        arrayList.add("-strict");
        arrayList.add("-2");
        arrayList.add("-x264-params");
        arrayList.add("keyint=1:scenecut=0");
        arrayList.add("-ab");
        arrayList.add("32k");
        arrayList.add("-pix_fmt");
        arrayList.add("yuv420p");
        arrayList.add("-b:v");
        arrayList.add("1M");
        arrayList.add(str4);
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * j and j2 are start and end in milliseconds, turned into a start and a duration. E.g. j =
     * 1500 and j2 = 4000 give -ss 00:00:01.500 -t 00:00:02.500. Because -ss follows -i, ffmpeg
     * decodes up to the start rather than seeking in the input.
     */
    public static String[] buildSplitAudioArgs(String str, String str2, long j, long j2) {
        String formatTimestamp = formatTimestamp(j);
        String formatTimestamp2 = formatTimestamp(j2 - j);
        Logger.e("", "分割音频并进行格式转换 strStartTime：" + formatTimestamp + " strDuration:" + formatTimestamp2);
        ArrayList arrayList = new ArrayList();
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-ss");
        arrayList.add(formatTimestamp);
        arrayList.add("-t");
        arrayList.add(formatTimestamp2);
        arrayList.add("-ar");
        arrayList.add("16000");
        arrayList.add("-ab");
        arrayList.add("128k");
        arrayList.add("-ac");
        arrayList.add("2");
        arrayList.add("-vn");
        arrayList.add(str2);
        return (String[]) arrayList.toArray(new String[0]);
    }

    public static String[] buildConvertAudioArgs(String str, String str2) {
        ArrayList arrayList = new ArrayList();
        // Locale.ROOT keeps the extension check independent of the device language. Only mp3 names
        // its encoder; for the other formats it is left to ffmpeg's choice from the output name.
        if (!str2.toLowerCase(Locale.ROOT).endsWith(AudioFormat.MP3.getFormat())) {
            // Both branches drop video and resample to 16000 Hz.
            arrayList.add("-i");
            arrayList.add(str);
            arrayList.add("-vn");
            arrayList.add("-ar");
            arrayList.add("16000");
            arrayList.add(str2);
        } else {
            arrayList.add("-i");
            arrayList.add(str);
            arrayList.add("-vn");
            arrayList.add("-ar");
            arrayList.add("16000");
            arrayList.add("-acodec");
            arrayList.add("libmp3lame");
            arrayList.add(str2);
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public static String[] buildExtractAudioArgs(String str, String str2, AudioFormat audioFormat) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("-i");
        arrayList.add(str);
        arrayList.add("-f");
        // -f forces the container named by audioFormat instead of guessing it from str2's
        // extension.
        arrayList.add(audioFormat.getFormat());
        arrayList.add("-ab"); // 设置音频比特率
        arrayList.add("128k");
        arrayList.add("-vn");
        arrayList.add(str2);
        return (String[]) arrayList.toArray(new String[0]);
    }
}
