/*
 * Turns audio settings held by the editor state, a media object or a Music description into
 * CurveSettings filters, applies them to audio and video objects, and builds configured audio
 * objects for music tracks. Each filter builder starts from a fresh CurveSettings and sets only
 * the fields whose inputs are present. Echo and reverb stay null when their options are null, EQ
 * arrays are set only when both sample and gain arrays exist, and the FFmpeg string is set only
 * when non-empty. The custom filter type selects the full builder with pitch, echo and reverb;
 * every other type uses the EQ-only builder.
 */
package com.alvaza.utils.internal;

import android.text.TextUtils;

import com.alvaza.Music;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.utils.BinaryWriter;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.internal.EditorModelState;
import com.alvaza.utils.MiscUtils;

import java.util.List;

public class MusicFilterUtils {
    /**
     * Create music processing options for Virtual class using current state of
     * edit session
     */
    public static AudioObject.CurveSettings createFilter(EditorModelState es) {
        // Takes every filter input from the editor state; the overload below takes the EQ arrays
        // from the caller instead.
        MusicFilterType type = es.getFilterType();
        if (type == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            return createCustomFilter(
                    es.getPitch(),
                    es.getEchoParam(),
                    es.getReverbParam(),
                    es.getApulsatorDB(), es.getSampleEQ(), es.getGainEQ(),
                    es.getFFmpegFilter());
        }
        return createEqFilter(es.getApulsatorDB(), es.getFFmpegFilter(),
                es.getSampleEQ(), es.getGainEQ());
    }

    /**
     * Used by applyFilterSettings to combine the session's filter type and parameters with one
     * media object's EQ arrays.
     */
    public static AudioObject.CurveSettings createFilter(EditorModelState es, int[] sampleEq, float[] gainEq) {
        MusicFilterType type = es.getFilterType();
        if (type == MusicFilterType.MUSIC_FILTER_CUSTOM) {
            return createCustomFilter(
                    es.getPitch(),
                    es.getEchoParam(),
                    es.getReverbParam(),
                    es.getApulsatorDB(), sampleEq, gainEq, es.getFFmpegFilter());
        }
        return createEqFilter(es.getApulsatorDB(), es.getFFmpegFilter(), sampleEq, gainEq);
    }

    public static AudioObject.CurveSettings createCustomFilter(float pitch,
                                                               MusicFilterType.MusicReverbOption[] echoOptions,
                                                               MusicFilterType.MusicReverbOption[] reverbOptions,
                                                               float apulsatorDB, int[] sampleEQ,
                                                               float[] gainEQ, String ffmpegFilterConfig) {

        AudioObject.CurveSettings filter = new AudioObject.CurveSettings();
        // The pitch is mapped linearly before it is stored: 0 gives 0.8655366 and 1 gives about
        // 1.1553527.
        filter.setPitch(pitch * 0.28981614F + 0.8655366F);
        AudioObject.CurveSettings.CurvePoint[] echo = null;
        if (echoOptions != null) {
            int size = echoOptions.length;
            echo = new AudioObject.CurveSettings.CurvePoint[size];
            for (int i = 0; i < size; i++) {
                MusicFilterType.MusicReverbOption option = echoOptions[i];
                // Options are converted one-to-one in order; a null element throws
                // NullPointerException here.
                echo[i] = option.toReverOption();
            }
        }
        filter.setEcho(echo);
        AudioObject.CurveSettings.CurvePoint[] reverb = null;
        if (reverbOptions != null) {
            int size = reverbOptions.length;
            reverb = new AudioObject.CurveSettings.CurvePoint[size];
            for (int i = 0; i < size; i++) {
                MusicFilterType.MusicReverbOption option = reverbOptions[i];
                reverb[i] = option.toReverOption();
            }
        }
        filter.setReverb(reverb);
        // endScale receives the apulsatorDB value unchanged.
        filter.setEndScale(apulsatorDB);
        if (sampleEQ != null && gainEQ != null) {
            // Both arrays are padded to 31 entries independently, so sample and gain arrays of
            // different lengths under 31 come out the same length.
            filter.setKeyframes(padIntArray(sampleEQ));
            filter.setIndices(padFloatArray(gainEQ));
        }
        if (!TextUtils.isEmpty(ffmpegFilterConfig)) {
            filter.setFFmpegFilter(ffmpegFilterConfig);
        }
        return filter;
    }

    public static AudioObject.CurveSettings createEqFilter(float apulsarDB, String ffmpegFilterConfig, int[] sampleEq, float[] gainEq) {
        AudioObject.CurveSettings filter = new AudioObject.CurveSettings();
        filter.setEndScale(apulsarDB);
        if (sampleEq != null && gainEq != null) {
            filter.setKeyframes(padIntArray(sampleEq));
            filter.setIndices(padFloatArray(gainEq));
        }
        if (!TextUtils.isEmpty(ffmpegFilterConfig)) {
            filter.setFFmpegFilter(ffmpegFilterConfig);
        }
        return filter;
    }

    /**
     * Performs the same pitch, echo, reverb and endScale setup as createCustomFilter, but sets no
     * EQ or FFmpeg values.
     */
    public static AudioObject.CurveSettings createReverbFilter(float pitch, MusicFilterType.MusicReverbOption[] echoOptions,
                                                               MusicFilterType.MusicReverbOption[] reverbOptions,
                                                               float apulsatorDB) {

        AudioObject.CurveSettings filter = new AudioObject.CurveSettings();
        filter.setPitch(pitch * 0.28981614F + 0.8655366F);
        AudioObject.CurveSettings.CurvePoint[] echo = null;
        if (echoOptions != null) {
            int size = echoOptions.length;
            echo = new AudioObject.CurveSettings.CurvePoint[size];
            for (int i = 0; i < size; i++) {
                MusicFilterType.MusicReverbOption option = echoOptions[i];
                echo[i] = option.toReverOption();
            }
        }
        filter.setEcho(echo);
        AudioObject.CurveSettings.CurvePoint[] reverb = null;
        if (reverbOptions != null) {
            int size = reverbOptions.length;
            reverb = new AudioObject.CurveSettings.CurvePoint[size];
            for (int i = 0; i < size; i++) {
                MusicFilterType.MusicReverbOption option = reverbOptions[i];
                reverb[i] = option.toReverOption();
            }
        }
        filter.setReverb(reverb);
        filter.setEndScale(apulsatorDB);
        return filter;
    }

    /**
     * Sets only endScale and the FFmpeg string; no pitch value is written.
     */
    public static AudioObject.CurveSettings createPitchFilter(float endScale, String ffmpegFilterConfig) {
        AudioObject.CurveSettings filter = new AudioObject.CurveSettings();
        filter.setEndScale(endScale);
        if (!TextUtils.isEmpty(ffmpegFilterConfig)) {
            filter.setFFmpegFilter(ffmpegFilterConfig);
        }
        return filter;
    }

    /**
     * Apply dsp settings for specific music object
     *
     * @param musicObject musicObject.
     * @param media       note media
     * @param editorState current editor state
     */
    public static void applyFilterSettings(AudioObject musicObject, MediaObject media, EditorModelState editorState) {
        // The media object's own filter type wins. Next comes the editor state's type combined
        // with this media's EQ arrays, and last the normal type with the media's EQ settings. The
        // id passed is the enum ordinal, so reordering MusicFilterType constants changes the ids.
        MusicFilterType expectedFilter = media.getMusicFilterType();
        if (expectedFilter != null) {
            musicObject.setFilter(expectedFilter.ordinal(), expectedFilter == MusicFilterType.MUSIC_FILTER_CUSTOM ? createCustomFilter(media.getPitch(), media.getEchoParam(), media.getReverbParam(), media.getApulsatorDB(), media.getSampleEQ(), media.getGainEQ(), media.getFFmpegFilter()) : createEqFilter(media.getApulsatorDB(), media.getFFmpegFilter(), media.getSampleEQ(), media.getGainEQ()));
        } else if (editorState != null && editorState.getFilterType() != null) {
            musicObject.setFilter(editorState.getFilterType().ordinal(), createFilter(editorState, media.getSampleEQ(), media.getGainEQ()));
        } else {
            musicObject.setFilter(MusicFilterType.MUSIC_FILTER_NORMAL.ordinal(), createEqFilter(media.getApulsatorDB(), media.getFFmpegFilter(), media.getSampleEQ(), media.getGainEQ()));
        }
    }

    /**
     * Apply dsp settings for specific music object
     *
     * @param musicObject musicObject.
     * @param media       note media
     * @param editorState current editor state
     */
    public static void applyFilterSettings(VideoObject musicObject, MediaObject media, EditorModelState editorState) {
        // Makes the same three-way choice as the AudioObject overload, applied to a video's audio.
        MusicFilterType expectedFilter = media.getMusicFilterType();
        if (expectedFilter != null) {
            musicObject.setFilter(expectedFilter.ordinal(), expectedFilter == MusicFilterType.MUSIC_FILTER_CUSTOM ? createCustomFilter(media.getPitch(), media.getEchoParam(), media.getReverbParam(), media.getApulsatorDB(), media.getSampleEQ(), media.getGainEQ(), media.getFFmpegFilter()) : createEqFilter(media.getApulsatorDB(), media.getFFmpegFilter(), media.getSampleEQ(), media.getGainEQ()));
        } else if (editorState != null && editorState.getFilterType() != null) {
            musicObject.setFilter(editorState.getFilterType().ordinal(), createFilter(editorState, media.getSampleEQ(), media.getGainEQ()));
        } else {
            musicObject.setFilter(MusicFilterType.MUSIC_FILTER_NORMAL.ordinal(), createEqFilter(media.getApulsatorDB(), media.getFFmpegFilter(), media.getSampleEQ(), media.getGainEQ()));
        }
    }

    /**
     * Create music object using music settings
     *
     * @param music music.
     * @return media object.
     */
    public static AudioObject createAudioObject(Music music) throws InvalidArgumentException {
        // Throws InvalidArgumentException when the path does not yield an AudioObject.
        M obj = EnhanceVideoEditor.createMedia(null, music.getMusicPath(), true);
        if (!(obj instanceof AudioObject)) {
            throw new InvalidArgumentException("Add invalid music..");
        }
        AudioObject musicObject2 = (AudioObject) obj;
        musicObject2.applyRange(MiscUtils.s2ms(music.getTrimStart()), MiscUtils.s2ms(music.getTrimEnd()));
        musicObject2.setTimelineRange(MiscUtils.s2ms(music.getTimelineStart()), MiscUtils.s2ms(music.getTimelineEnd()));
        // The object is configured only when the trim length is shorter than the timeline length,
        // or both are zero. For example, trim 3000 with timeline 5000 is configured and returned,
        // while 5000 with 5000 releases the object and returns null.
        if (musicObject2.getTrimLength() < musicObject2.getTimelineLength() || (musicObject2.getTimelineLength() == musicObject2.getTrimLength() && musicObject2.getTrimLength() == 0)) {
            musicObject2.setMixFactor(music.getMixFactor());
            // Mix factor points are serialized to bytes; a null or empty list sets null.
            musicObject2.setMixFactorPoints(encodeMixFactorPoints(music.getMixFactorPoints()));
            musicObject2.setSpeed(music.getSpeed(), music.getSpeedHoldPitch());
            musicObject2.setSpeedCurve(music.getSpeedCurvePoints());
            musicObject2.setFade(MiscUtils.s2ms(music.getFadeInTime()), MiscUtils.s2ms(music.getFadeOutTime()));
            musicObject2.setChannelSelected(music.getChannelSelected());
            musicObject2.setEasing(music.getChannelPlacement());
            musicObject2.setNsLevel((byte) music.getMusicNsLevel());
            musicObject2.setRepeat(music.isRepeatEnabled());
            if (music.getMusicFilter() != null) {
                AudioObject.CurveSettings curve;
                if (music.getMusicFilter() == MusicFilterType.MUSIC_FILTER_CUSTOM) {
                    curve = MusicFilterUtils.createCustomFilter(
                            music.getPitch(),
                            music.getEchoParam(),
                            music.getReverbParam(),
                            music.getApulsatorDB(),
                            music.getSampleEQ(),
                            music.getGainEQ(),
                            music.getFFmpegFilter()
                    );
                } else {
                    curve = MusicFilterUtils.createEqFilter(
                            music.getApulsatorDB(),
                            music.getFFmpegFilter(),
                            music.getSampleEQ(),
                            music.getGainEQ()
                    );
                }
                // No filter is set when the music has no filter type, whereas applyFilterSettings
                // falls back to the normal type.
                musicObject2.setFilter(
                        music.getMusicFilter()
                                .ordinal(),
                        curve);
            }
            return musicObject2;
        } else {
            musicObject2.release();
        }
        return null;
    }

    /**
     * Writes the point count, then one time and factor pair for each point in list order.
     */
    public static byte[] encodeMixFactorPoints(List<Music.MixFactorPoint> points) {
        // The writer is obtained before the empty check, so the finally block recycles it on every
        // return path, including the early null return.
        BinaryWriter writer = BinaryWriter.obtain();
        try {
            if (points == null || points.size() == 0) {
                return null;
            }
            writer.write(points.size());
            for (Music.MixFactorPoint point : points) {
                writer.write(point.time);
                writer.write(point.factor);
            }
            return writer.toByteArray();
        } finally {
            writer.recycle();
        }
    }

    /**
     * Arrays of 31 or more entries are returned as the same instance. Shorter ones are copied into
     * a new zero-filled array of 31; for example, length 10 leaves indices 10 to 30 at zero.
     */
    public static int[] padIntArray(int[] arr) {
        if (arr == null) {
            return null;
        }
        if (arr.length >= 31) {
            return arr;
        }
        int[] copy = new int[31];
        System.arraycopy(arr, 0, copy, 0, arr.length);
        return copy;
    }

    /**
     * Applies the same padding rule as padIntArray to float arrays.
     */
    public static float[] padFloatArray(float[] arr) {
        if (arr == null) {
            return null;
        }
        if (arr.length >= 31) {
            return arr;
        }
        float[] copy = new float[31];
        System.arraycopy(arr, 0, copy, 0, arr.length);
        return copy;
    }
}
