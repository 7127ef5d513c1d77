/*
 * Tracks free-use counters and a few one-time UI flags in the AppSettings preferences, inside a
 * singleton whose private constructor loads every stored value once. Voice translation is the main
 * flow. canTranslate first zeroes the in-memory count if DateUtils reports the last-use time as
 * expired, then compares the count with the limit of 3. recordVoiceTranslation increments and
 * persists the count and stamps the last-use time. Callers must check canTranslate before
 * recording, because recording itself never resets an expired count. Setters update the field and
 * then persist it with apply().
 */
package app.prefs3;

import android.content.SharedPreferences;

import app.pay.TimeRangeHelper;
import app.util.DateUtils;
import app.util.Logger;

public class RecordUsageStore {
    private final String tag = RecordUsageStore.class.getSimpleName();

    public static RecordUsageStore getInstance() {
        return InstanceHolder.instance;
    }
    /*
     * 录音及翻译的时长
     */
    private long recordAndTranslatingTime = 0;
    private long importAudioTime = 0;
    private long voiceTranslatorCount = 0;
    private long recorderCountTime = 0;
    private final long freeRecordSeconds = 60;
    private final long freeImportSeconds = 5;
    private final long freeTranslatorLimit = 3;
    /**
     * 15 * 60 gives 900 seconds.
     */
    private final long maxRecordSeconds = 15 * 60;

    public void recordVoiceTranslation() {

        Logger.e(tag, "语音翻译 " + voiceTranslatorCount);

        // The count is incremented before it is persisted, so the stored value always equals the
        // in-memory one after this call.
        voiceTranslatorCount++;
        prefs.edit()
                .putLong( KEY_VoiceTranslatorCount, voiceTranslatorCount)
                .apply();

        // The last-use stamp comes from TimeRangeHelper rather than the device clock, and
        // canTranslate tests expiry against this value.
        recorderLastTime = TimeRangeHelper.INSTANCE.getServerTimeMillis();
        prefs.edit()
                .putLong( KEY_recorderLastTime, recorderLastTime).apply();
    }

    public long getRemainingTranslations() {
        // The guard keeps the result from going negative: a count of 1 gives 2, a count of 3 gives
        // 0, and a count of 5 also gives 0.
        return voiceTranslatorCount <= freeTranslatorLimit ? (freeTranslatorLimit - voiceTranslatorCount) : 0;
    }

    private long recorderLastTime = 0;

    public boolean canTranslate() {
        // The reset is in memory only. The stored count stays until the next
        // recordVoiceTranslation writes 1 over it.
        if (DateUtils.isExpiredDays(recorderLastTime)) {//过期后语音翻译次数清零
            voiceTranslatorCount = 0;
        }
        // With a limit of 3, counts 0, 1 and 2 allow a translation and 3 denies it.
        return voiceTranslatorCount < freeTranslatorLimit;
    }

    private static final String KEY_recordAndTranslatingTime = "recordAndTranslatingTime";
    private static final String KEY_ImportAudioTime = "importAudio";
    private static final String KEY_VoiceTranslatorCount = "voiceTranslatorCount";
    private static final String KEY_recorderCountTime = "recorderCountTime";
    private static final String KEY_recorderLastTime = "recorderLastTime";
    private final static String KEY_AddDorbeVan = "mAddDorbeVan";
    private static final String KEY_IsShowGuideRecordAndTranslating = "isShowGuideRecordAndTranslating";
    private boolean showGuideRecordAndTranslating = true;

    private boolean showTipFlag = true;
    private boolean showMiscFlag = true;
    private static final String KEY_IsShowSetFontSizeHint = "isShowSetFontSizeHint_1";
    private boolean showSetFontSizeHint = true;

    private static final String KEY_IsShowAudioReview = "KEY_IsShowAudioReview";
    private boolean showAudioReview = true;

    private boolean addDorbeVan = true;


    private final SharedPreferences prefs;

    public boolean isAddDorbeVan() {
        return addDorbeVan;
    }

    public void setAddDorbeVan(boolean addDorbeVan) {
        this.addDorbeVan = addDorbeVan;
        prefs.edit().putBoolean(KEY_AddDorbeVan, this.addDorbeVan).apply();
    }

    /**
     * Each read below uses the same default as the matching field initializer, so a fresh install
     * behaves like the initial field values.
     */
    private RecordUsageStore() {

        showTipFlag = true;
        // This assignment is overwritten by the stored value read below, which also defaults to
        // true.
        addDorbeVan = true;

        // prefs must be assigned before any of the reads that follow.
        prefs = AppSettings.getInstance().getPreferences();

        recordAndTranslatingTime = prefs.getLong(KEY_recordAndTranslatingTime, 0);
        importAudioTime = prefs.getLong(KEY_ImportAudioTime, 0);
        voiceTranslatorCount = prefs.getLong(KEY_VoiceTranslatorCount, 0);
        recorderCountTime = prefs.getLong(KEY_recorderCountTime, 0);

        showGuideRecordAndTranslating = prefs.getBoolean(KEY_IsShowGuideRecordAndTranslating, true);

        showAudioReview = prefs.getBoolean(KEY_IsShowAudioReview, true);

        showSetFontSizeHint = prefs.getBoolean(KEY_IsShowSetFontSizeHint, true);

        recorderLastTime = prefs.getLong(KEY_recorderLastTime, 0);

        addDorbeVan = prefs.getBoolean(KEY_AddDorbeVan, true);

    }

    /**
     * Lazy holder: the instance is created on the first getInstance call, and the JVM serializes
     * that class initialization.
     */
    private static class InstanceHolder {
        private static final RecordUsageStore instance = new RecordUsageStore();
    }
}
