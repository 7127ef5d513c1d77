/*
 * Static accessors for recognition, subtitle and playback settings, with no state cached in the
 * class. Each call opens the private SharedPreferences file named by TAG and reads or writes one
 * key with a fixed default. Every read therefore sees the latest value applied by any setter. The
 * audio-source ints 1 to 3 map to string resources in the two label methods. The multi-speaker
 * language is read as Gson JSON and falls back to AliLanguageConfig when nothing usable is stored.
 */
package app.prefs3;

import app.language.AliLanguageConfig;
import app.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;

/**
 * Description:类的描述：纯静态方法
 */
public class SettingsPrefs {
    /**
     * TAG is both the log tag and the preference file name, so changing it moves every setting
     * here to a new, empty file.
     */
    public final static String TAG ="TEXT_TAG";
    /**
     * Holds the previous audio source, written by setPreAudioSource under its own key so it does
     * not overwrite the current one.
     */
    private final static String key_pre_audio_source="key_pre_audio_source";
    private final static String key_audio_source ="key_audio_source";
    private final static String RECOGNIZE_LANTYPE_TEXT_ID = "RECOGNIZE_LANTYPE_TEXT_ID";
    private final static String RECOGNIZE_SCENE_TEXT_ID = "RECOGNIZE_SCENE_TEXT_ID";
    /**
     * Holds Gson JSON of an AliLanguageBean, which getRecognizeMultSpeakerSceneLanguage parses.
     */
    private final static String RECOGNIZE_LANGUAGE_M = "RECOGNIZE_LANGUAGE_M";
    /**
     * 本地录音
     */
    public static final int AudioSourceFromRecorder = 1;
    /**
     * 云端录音
     */
    public static final int AudioSourceFromCloudRecorder = 2;
    /**
     * 导入音频
     */
    public static final int AudioSourceFromImport = 3;
    /**
     * The subtitle line count read by getFloatSubLineCount, which defaults to 3 when unset.
     */
    private static final String key_float_sub_line_count = "key_float_sub_line_count";
    /*标点符号*/
    private static final String key_punctuation = "key_punctuation";
    private static final String key_itn = "key_itn";
    private static final String key_auto_wrap = "key_auto_wrap";
    private static final String key_noise_reduction = "key_noise_reduction";
    private static final String key_semantic_segmentation = "key_semantic_segmentation";
    /**
     * Floating subtitles are off until set, because the getter defaults to false.
     */
    private static final String floating_subtitles = "floating_subtitles";//浮窗字幕
    private static final String key_allow_playback_in_background = "key_allow_playback_in_background";//切后台播放
    private static final String key_allow_playback_on_screen_off = "key_allow_playback_on_screen_off";//锁屏播放

    /**
     * Returns false when the key was never written.
     */
    public static boolean isFloatingSubtitles(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(floating_subtitles, false);
    }

    public static void setFloatingSubtitles(Context context, boolean mFloatingSubtitles) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(floating_subtitles, mFloatingSubtitles).apply();
    }

    public static boolean isAllowPlaybackInBackground(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Background playback defaults to true, while screen-off playback below defaults to false,
        // so the two switches start in opposite states.
        boolean mAllow = sharedPreferences.getBoolean(key_allow_playback_in_background, true);
        Logger.e(TAG, "isAllowPlaybackInBackground " + mAllow);
        return mAllow;
    }

    public static void setAllowPlaybackInBackground(Context context, boolean mAllowPlaybackInBackground) {
        Logger.e(TAG, "setAllowPlaybackInBackground " + mAllowPlaybackInBackground);
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key_allow_playback_in_background, mAllowPlaybackInBackground).apply();
    }
    public static boolean isAllowPlaybackOnScreenOff(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        boolean mAllow = sharedPreferences.getBoolean(key_allow_playback_on_screen_off, false);
        Logger.e(TAG, "isAllowPlaybackOnScreenOff " + mAllow);
        return mAllow;
    }

    public static void setAllowPlaybackOnScreenOff(Context context, boolean mAllowPlaybackInBackground) {
        Logger.e(TAG, "setAllowPlaybackOnScreenOff " + mAllowPlaybackInBackground);
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key_allow_playback_on_screen_off, mAllowPlaybackInBackground).apply();
    }

    /**
     * Punctuation and ITN both read as enabled until something writes false under their keys.
     */
    public static boolean isPunctuationEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key_punctuation, true);
    }

    public static boolean isItnEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key_itn, true);
    }

    /**
     * Returns true when unset; setAutoWarp writes the same key.
     */
    public static boolean isAutoWarpEnable(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        boolean mAutoWarpEnable = sharedPreferences.getBoolean(key_auto_wrap, true);
        Logger.e(TAG, "isAutoWarpEnable " + mAutoWarpEnable);
        return mAutoWarpEnable;
    }

    public static void setAutoWarp(Context context, boolean mAutoWarpEnable) {
        Logger.e(TAG, "setAutoWarp " + mAutoWarpEnable);
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key_auto_wrap, mAutoWarpEnable).apply();
    }

    /**
     * Noise reduction defaults to on; setNoiseReduction stores the checked state as given.
     */
    public static boolean isNoiseReduction(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key_noise_reduction, true);
    }

    public static void setNoiseReduction(Context context, boolean checked) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit() .putBoolean(key_noise_reduction, checked).apply();
    }

    /**
     * Semantic segmentation defaults to off.
     */
    public static boolean isSemanticSegmentation(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key_semantic_segmentation, false);
    }

    /**
     * Returns AudioSourceFromRecorder (1) when nothing is stored.
     */
    public static int getAudioSource(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key_audio_source,
                AudioSourceFromRecorder);
    }

    /**
     * The value is stored without a range check. Values outside 1 to 3 still persist, and the
     * label methods show them as local_reading.
     */
    public static void setAudioSource(Context context, int mAudioSource) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key_audio_source, mAudioSource).apply();
    }

    public static void setPreAudioSource(Context context, int mAudioSource) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key_pre_audio_source, mAudioSource).apply();
    }

    public static int getFloatSubLineCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key_float_sub_line_count, 3);
    }

    /**
     * Any int is accepted, and the getter returns it unchanged.
     */
    public static void setFloatSubLineCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key_float_sub_line_count, count).apply();
    }

    /**
     * The getter for this key defaults to "scene_general".
     */
    public static void setRecognizeLanTypeTextId(Context context, String mText) {
        Logger.e(TAG, "setRecognizeLanTypeTextId " + mText);
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(RECOGNIZE_LANTYPE_TEXT_ID, mText).apply();
    }


    public static void setRecognizeSceneTextId(Context context, String mText) {
        Logger.e(TAG, "setRecognizeSceneTextId " + mText);
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(RECOGNIZE_SCENE_TEXT_ID, mText).apply();
    }

    public static String getRecognizeLanTypeTextId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The language type and the scene both default to "scene_general", so an unset language
        // type reads the same as an unset scene.
        String mRecognizeLanTypeTextId = sharedPreferences.getString(RECOGNIZE_LANTYPE_TEXT_ID, "scene_general");
        Logger.e(TAG, "getRecognizeLanTypeTextId " + mRecognizeLanTypeTextId);
        return mRecognizeLanTypeTextId;
    }

    public static String getRecognizeSceneTextId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String mRecognizeSceneTextId = sharedPreferences.getString(RECOGNIZE_SCENE_TEXT_ID, "scene_general");
        Logger.e(TAG, "getRecognizeSceneTextId " + mRecognizeSceneTextId);
        return mRecognizeSceneTextId;
    }


    /**
     * Reads the stored source and maps it the same way as getAudioSourceLabel. For example, a
     * stored 3 gives import_audio, and a stored 7 gives local_reading.
     */
    public static String getCurrentAudioSourceLabel(Context context) {
        int audioSource = SettingsPrefs.getAudioSource(context);
        // The switch has no default branch, so this pre-assigned label is what unknown values
        // return.
        String label = context.getString(R.string.local_reading);
        switch (audioSource) {
            case SettingsPrefs.AudioSourceFromRecorder:
                label = context.getString(R.string.local_reading);
                break;
            case SettingsPrefs.AudioSourceFromImport:
                label = context.getString(R.string.import_audio);
                break;
            case SettingsPrefs.AudioSourceFromCloudRecorder:
                label = context.getString(R.string.cloud_record);
                break;
        }
        return label;

    }

    /**
     * Same mapping as getCurrentAudioSourceLabel, applied to a value the caller supplies instead
     * of the stored one.
     */
    public static String getAudioSourceLabel(Context context, int audioSource) {
        String label = context.getString(R.string.local_reading);
        switch (audioSource) {
            case SettingsPrefs.AudioSourceFromRecorder:
                label = context.getString(R.string.local_reading);
                break;
            case SettingsPrefs.AudioSourceFromImport:
                label = context.getString(R.string.import_audio);
                break;
            case SettingsPrefs.AudioSourceFromCloudRecorder:
                label = context.getString(R.string.cloud_record);
                break;
        }
        return label;

    }


    /**多发言人配置*/
    public static AliLanguageBean getRecognizeMultSpeakerSceneLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The empty-string default makes Gson.fromJson return null, so an unset key takes the
        // fallback below.
        String mMess = sharedPreferences.getString(RECOGNIZE_LANGUAGE_M, "");
        Logger.e(TAG, "getRecognizeMultSpeakerSceneLanguage " + mMess);
        AliLanguageBean mAliLanguageBean=new Gson().fromJson(mMess, AliLanguageBean.class);
        if(null==mAliLanguageBean){
            // Used whenever parsing yields null, which includes the first launch.
            mAliLanguageBean = AliLanguageConfig.getAliLanguage();
        }
        return mAliLanguageBean;
    }
}
