/*
 * Singleton that wraps the "profile" SharedPreferences file. init must run first to open the file.
 * loadPreferences then copies sort styles, oaid, ad channel, the ns flag and the online config
 * into fields, and from then on the setters update the field and the file together. Other settings
 * are read from preferences on every call. The class also tracks a VIP usage allowance that renews
 * every 31 days, keeps a device id of at least 32 characters, and stores the selected language
 * scene as Gson JSON.
 */
package app.prefs3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog;
import com.solnero.androidrecorder.network.beans.config.OnlineConfigBean;
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;
import com.solnero.androidrecorder.network.beans.local.AliLanguageCategoryBean;
import com.solnero.androidrecorder.network.beans.local.AliSceneBean;
import com.solnero.sensors.bean.UtmSourceValue;

import app.config.ServerClock;
import app.language.LanguageSceneCatalog;
import channel.ChannelChecks;
import timeutil.TimeFormatter;
import device.ResolutionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * SharedPrefs 里存储了一些简单的 key value
 * 外面有用到的数据，可以共享
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();
    private final String tag = AppSettings.class.getSimpleName();
    private String fileType = "RECORDER";
    /**
     * Null until init runs, so any method that reads or writes settings fails with
     * NullPointerException before then; isPolicyAgreed is the exception because it opens its own
     * file.
     */
    private SharedPreferences preferences;

    /**
     * Scratch buffer reused by checkLimitTime and emptied before each use, so text from an earlier
     * call never reaches the parsed time.
     */
    StringBuilder timeBuilder = new StringBuilder();
    Gson gson = new Gson();
    /**
     * Working copies of the stored reset time and the clock time, overwritten on every
     * checkLimitTime call.
     */
    long limitResetTime;
    long currentTime;
    private SortStyleSelectDialog.SortStyle enFileSortStyle = SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC;
    private SortStyleSelectDialog.SortStyle importFileSortStyle = SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC;
    private SortStyleSelectDialog.SortStyle audioToolsSortStyle = SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC;
    /**
     * Lives only in memory and is never persisted, so it starts as true again in each new process.
     */
    private boolean adsEnabled = true;
    private String oaid = "";
    private String adChannel = "";
    private boolean nsEnabled = true;
    /**
     * Starts as an empty bean so callers have an object before loadOnlineConfig runs.
     */
    private OnlineConfigBean onlineConfig = new OnlineConfigBean();

    private List<String> pendingItems = new ArrayList<>();
    private boolean limitFlag = false;
    private boolean pendingFlag = false;

    private AppSettings() {
    }

    /**
     * Acts only after the privacy policy is agreed. It takes the stored id if one exists;
     * otherwise loadOrCreateUuid makes one and sets the static uuid through saveUuid. Without
     * agreement uuid stays empty.
     */
    private void ensureUuid() {
        if (isPolicyAgreed()) {
            uuid = preferences.getString("randomUUID", "");
            if (TextUtils.isEmpty(uuid)) {
                loadOrCreateUuid();
            }
        }
    }

    /**
     * Walks the scene's categories and stops at the first one holding a language whose text id
     * contains "2". At that point it overwrites the stored scene with the catalog's common scene.
     * A null scene or an empty category list leaves storage unchanged.
     */
    private void saveSceneIfMatched(AliSceneBean aliSceneBean, LanguageSceneCatalog languages) {
        if (aliSceneBean == null) {
            return;
        }
        List<AliLanguageCategoryBean> categoryList = aliSceneBean.getList();
        if (CollectionUtils.isEmpty(categoryList)) {
            return;
        }
        for (AliLanguageCategoryBean category : categoryList) {
            if (category == null) {
                continue;
            }
            List<AliLanguageBean> languageList = category.getList();
            if (!CollectionUtils.isEmpty(languageList) && containsLanguageWithTwo(languageList)) {
                saveSelectScene(languages.createCommonLanguageScene());
                return;
            }
        }
    }

    /**
     * Adds one leading '0' per recursive call until the length reaches 32. Longer values pass
     * through unchanged, and null becomes 32 zeros. Example: "abc" returns 29 zeros followed by
     * "abc".
     */
    private static String padUuid(String uuid) {
        if (uuid == null) {
            uuid = "";
        }
        if (uuid.length() < 32) {
            return padUuid("0" + uuid);
        }
        return uuid;
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    /**
     * Returns true at the first entry whose text id contains the character 2; a null or empty list
     * gives false.
     */
    private static boolean containsLanguageWithTwo(List<AliLanguageBean> languageBeans) {
        if (CollectionUtils.isEmpty(languageBeans)) {
            return false;
        }
        boolean containsTwo = false;
        for (AliLanguageBean languageBean : languageBeans) {
            if (languageBean.getTextId().contains("2")) {
                containsTwo = true;
                break;
            }
        }
        return containsTwo;
    }

    /**
     * Copies persisted values into the cached fields. Settings not loaded here are read from
     * preferences on demand instead.
     */
    public void loadPreferences() {
        loadSortStyles();
        oaid = preferences.getString("key_oaid", "");
        adChannel = preferences.getString("KEY_AD_CHANNEL", "");
        nsEnabled = preferences.getBoolean("key_ns_enable", true);
        loadOnlineConfig();
    }

    public void loadSortStyles() {
        // If a key is absent, the int value of CREATE_TIME_DESC is used, and fromValue maps the
        // stored int back to the enum.
        enFileSortStyle = SortStyleSelectDialog.SortStyle.fromValue(preferences.getInt("KEY_EnFileSortStyle", SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC.getValue()));
        importFileSortStyle = SortStyleSelectDialog.SortStyle.fromValue(preferences.getInt("KEY_ImportFileSortStyle", SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC.getValue()));
        audioToolsSortStyle = SortStyleSelectDialog.SortStyle.fromValue(preferences.getInt("KEY_AudioToolsFileSortStyle", SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC.getValue()));
    }

    /**
     * 加载本地数据
     */
    public void loadOnlineConfig() {
        String config = preferences.getString("KEY_ONLINE_CONFIG", "");
        // An empty string means nothing was saved. Together with the null check below, this keeps
        // the previous onlineConfig when nothing usable is stored.
        if (!TextUtils.isEmpty(config)) {
            Gson gson = new Gson();
            OnlineConfigBean onlineConfigBean = gson.fromJson(config, OnlineConfigBean.class);
            if (onlineConfigBean != null) {
                onlineConfig = onlineConfigBean;
            }
        }
    }

    public boolean isDuringDoubleEleven() {
        return onlineConfig.is_11_11_during();
    }

    public boolean isAdChannelUser() {
        // Domestic ad-channel builds count first. Otherwise the cached adChannel, set by
        // loadPreferences or setAdChannel, must equal one of the listed source names exactly,
        // including case.
        if (ChannelChecks.isDomesticAdChannel()) {
            return true;
        }

        return UtmSourceValue.TouTiao.toString().equals(adChannel)
                || UtmSourceValue.TTGuangDianTong.toString().equals(adChannel)
                || UtmSourceValue.Baidu.toString().equals(adChannel)
                || "Sougou".equals(adChannel)
                || "360".equals(adChannel)
                || UtmSourceValue.WeChatAd.toString().equals(adChannel);
    }

    public boolean isPolicyAgreed() {
        // Reads the separate "PolicyView" file through the global context, so this check works
        // even before init.
        SharedPreferences pref = AppContext.INSTANCE.getContext().getSharedPreferences("PolicyView", Context.MODE_PRIVATE);
        return pref.getBoolean("agreed", false);
    }

    public boolean getFlag(String key) {
        // Unset flags read as true. clearBooleanFlag stores false and setBooleanFlag stores true
        // again.
        return preferences.getBoolean(key, true);
    }

    public boolean isTimeLimitReached(long interval) {
        // Non-VIP users never reach the limit, and their time is not counted. For VIP users,
        // checkLimitTime first updates the stored total, which is then compared with the
        // 108,000,000 allowance. Example: an elapsed total of 107,999,999 leaves 1 and gives
        // false; 108,000,000 or more gives true.
        if (!UserSession.getInstance().isVip()) {
            return false;
        }
        checkLimitTime(interval);
        long elapsed = preferences.getLong("elapsedtime", 0L);
        // 30小时
        long remaining = 108000000L - elapsed;
        return remaining <= 0;
    }

    public boolean isNsEnabled() {
        return nsEnabled;
    }

    public boolean isFirstRun() {
        // An unset key reads as true, so a fresh install counts as the first run until
        // setFirstRun(false) is stored.
        return preferences.getBoolean("isFirstRun", true);
    }

    public boolean isLimitFlag() {
        return limitFlag;
    }

    public boolean shouldShowAds() {
        // VIP status overrides adsEnabled, so ads stay hidden for VIP users whatever setAdsEnabled
        // last set.
        if (UserSession.getInstance().isVip()) {
            return false;
        }
        return adsEnabled;
    }

    public boolean isWiFiEnabled() {
        return preferences.getBoolean("WiFiEnable", false);
    }

    public void setAudioToolNew(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("audioToolNew", value);
        editor.apply();
    }

    /**
     * Handles three cases. If no reset time is stored (0), a VIP bean is required: without one
     * nothing is counted, and with one a first reset time is stored and interval is added. If the
     * clock has passed the reset time, the reset moves forward, the count restarts and the trigger
     * flag clears. Otherwise interval is added to the running total.
     */
    public void checkLimitTime(long interval) {
        limitResetTime = getLimitResetTime();
        currentTime = ServerClock.getInstance().getCurrentTime();
        if (limitResetTime == 0) {
            if (UserSession.getInstance().getVipBean() == null) {
                return;
            }
            long authTime = UserSession.getInstance().getVipBean().getAuthValue() * 1000L;
            // The reset moment takes its year and month from now, and its day and clock time from
            // the auth time. Example: an auth time on day 15 at 10:00:00 gives a reset on day 15
            // at 10:00:00 of the current month.
            timeBuilder.delete(0, timeBuilder.length()).append(TimeFormatter.format(currentTime, "yyyy-MM")).append(TimeFormatter.format(authTime, "-dd HH:mm:ss"));
            long time = TimeFormatter.parse(timeBuilder.toString());
            setLimitResetTime(time);
        } else if (currentTime > limitResetTime) {
            // Advances by 31 × 86,400,000 = 2,678,400,000 ms once per call. If several periods
            // have passed, later calls catch up one period at a time.
            limitResetTime += 31 * 86400000L;
            setLimitResetTime(limitResetTime);
            // Passing false discards the old total, so the new period starts counting from
            // interval.
            addElapsedTime(interval, false);

            setTriggerLimitTime(false);
            return;
        }
        addElapsedTime(interval, true);
    }

    public void setFileType(String type) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("file_type", type);
        editor.apply();
    }

    public void setFirstRun(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstRun", value);
        editor.apply();
    }

    public void setLimitResetTime(long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("limittime_reset_time", value);
        editor.apply();
    }

    /**
     * Serialises with the shared Gson field under the same key that loadSelectScene and
     * getSelectSceneLan parse.
     */
    public void saveSelectScene(AliSceneBean aliSceneBean) {
        SharedPreferences.Editor editor = preferences.edit();
        String selectScene = gson.toJson(aliSceneBean);
        editor.putString("SelectSceneLan", selectScene);
        editor.apply();
    }

    public void setTriggerLimitTime(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("TRRIGERLIMITTIME", value);
        editor.apply();
    }

    public void setWxAppId(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wx_appid", value);
        editor.apply();
    }

    public void setWiFiEnabled(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("WiFiEnable", value);
        editor.apply();
    }

    /**
     * Static cache of the id, filled by saveUuid or ensureUuid; empty until one of those runs.
     */
    private static String uuid = "";

    public String loadOrCreateUuid() {
        // Prefers the device id and falls back to a random UUID string, which is 36 characters so
        // padUuid leaves it unchanged. In both cases saveUuid caches and stores the padded form,
        // but the unpadded string is what gets returned.
        String androidId = ResolutionUtil.getDeviceId(AppContext.INSTANCE.getContext());
        if (TextUtils.isEmpty(androidId)) {
            String randomId = UUID.randomUUID().toString();
            saveUuid(randomId);
            return randomId;
        } else {
            saveUuid(androidId);
            return androidId;
        }
    }

    public void saveStringList(String key, List<String> list) {
        // Null lists are skipped, so the stored value is left as it was; getStringList reads this
        // key back.
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        preferences.edit().putString(key, jsonStr).apply();
    }

    public void clearAudition() {
        // Resets both audition strings to empty and the index to -1. clearSelect does the same for
        // the two select strings but leaves the emotion position alone.
        setAuditionEmotion("");
        setAuditionAnchor("");
        setAuditionEmotionIndex(-1);
    }

    public void setAdChannel(String value) {
        // Empty or null input is ignored, so a blank value never erases the saved channel; setOaid
        // follows the same rule.
        if (!TextUtils.isEmpty(value)) {
            adChannel = value;
            preferences.edit().putString("KEY_AD_CHANNEL", value).apply();
        }
    }

    public void clearSelect() {
        setSelectEmotion("");
        setSelectAnchor("");
    }

    public void clearBooleanFlag(String key) {
        preferences.edit().putBoolean(key, false).apply();
    }

    /**
     * Like the other two sort setters, this updates the cached style and persists its int under
     * the key that loadSortStyles reads.
     */
    public void setAudioToolsSortStyle(SortStyleSelectDialog.SortStyle value) {
        audioToolsSortStyle = value;
        preferences.edit().putInt("KEY_AudioToolsFileSortStyle", audioToolsSortStyle.getValue()).apply();
    }

    public String getAudioToolNew() {
        // Pads shorter stored lists with zero entries. Each check sees the length left by the
        // previous append, so the steps chain. The default "0,0,0,0" (7 chars) grows to 11, then
        // 13, then 17 chars, ending as nine zeros. Values longer than 13 characters are returned
        // unchanged.
        String value = preferences.getString("audioToolNew", "0,0,0,0").trim();
        if (value.length() <= 7) {
            value += ",0,0";
        }
        if (value.length() <= 9) {
            value += ",0";
        }
        if (value.length() <= 11) {
            value += ",0";
        }
        if (value.length() <= 13) {
            value += ",0,0";
        }

        return value;
    }

    public void setAuditionAnchor(String value) {
        preferences.edit().putString("KEY_AUDITION_ANCHOR", value).apply();
    }

    public SortStyleSelectDialog.SortStyle getAudioToolsSortStyle() {
        return audioToolsSortStyle;
    }

    public void setAuditionEmotion(String value) {
        preferences.edit().putString("KEY_AUDITION_EMOTION", value).apply();
    }

    public String getAuditionAnchor() {
        return preferences.getString("KEY_AUDITION_ANCHOR", "");
    }

    public void setAuditionEmotionIndex(int value) {
        preferences.edit().putInt("KEY_AUDITION_EMOTION_INDEX", value).apply();
    }

    public String getAuditionEmotion() {
        return preferences.getString("KEY_AUDITION_EMOTION", "");
    }

    public void addElapsedTime(long interval, boolean followLimitFlag) {
        SharedPreferences.Editor editor = preferences.edit();
        // With followLimitFlag true, interval is added to the stored total; with false, the total
        // is replaced by interval. Example: a stored 500 and an interval of 100 give 600 or 100.
        long value = followLimitFlag ? preferences.getLong("elapsedtime", 0L) : 0L;
        value += interval;
        editor.putLong("elapsedtime", value);
        editor.apply();
    }

    public SortStyleSelectDialog.SortStyle getEnFileSortStyle() {
        return enFileSortStyle;
    }

    public void setEmotionPosition(int value) {
        preferences.edit().putInt("KEY_EMOTION_POSITION", value).apply();
    }

    public String getFileType() {
        return preferences.getString("file_type", "RECORDER");
    }

    public void setEnFileSortStyle(SortStyleSelectDialog.SortStyle value) {
        enFileSortStyle = value;
        preferences.edit().putInt("KEY_EnFileSortStyle", enFileSortStyle.getValue()).apply();
    }

    public String getAppName(Context context) {
        // The choice depends on isAdChannelUser, so adChannel must have been loaded or set first
        // for the result to reflect the install channel.
        if (isAdChannelUser()) {
            return context.getString(R.string.statistic_ad_priced_channels);
        } else {
            return context.getString(R.string.statistic_low_priced_channels);
        }
    }

    public void setLimitFlag(boolean limitFlag) {
        this.limitFlag = limitFlag;
    }

    public List<String> getPendingItems() {
        Set<String> pendingItems = new HashSet<>(this.pendingItems);
        this.pendingItems.clear();
        for (String item : pendingItems) {
            this.pendingItems.add(item);
            break;
        }
        return this.pendingItems;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public void setOaid(String value) {
        if (!TextUtils.isEmpty(value)) {
            oaid = value;
            preferences.edit().putString("key_oaid", oaid).apply();
        }
    }

    public long getLimitResetTime() {
        return preferences.getLong("limittime_reset_time", 0L);
    }

    public void setBooleanFlag(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }

    public List<String> getStringList(String key) {
        // A missing key reads as "[]" and yields an empty list. Any parse failure is swallowed and
        // also returns a new empty list.
        try {
            String jsonStr = preferences.getString(key, "[]");
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }

    public void setOnlineConfig(OnlineConfigBean onlineConfig) {
        // Updates the cached bean and persists it as JSON, so loadOnlineConfig restores it in a
        // later process.
        this.onlineConfig = onlineConfig;
        Gson gson = new Gson();
        String config = gson.toJson(onlineConfig);
        preferences.edit().putString("KEY_ONLINE_CONFIG", config).apply();
    }

    public String getOaid() {
        return oaid;
    }

    public void saveUuid(String value) {
        // Empty values are ignored, which keeps any existing id. Otherwise the padded form is
        // cached in the static field and written under randomUUID, the key ensureUuid reads.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        uuid = padUuid(value);
        preferences.edit().putString("randomUUID", uuid).apply();
    }

    public OnlineConfigBean getOnlineConfig() {
        return onlineConfig;
    }

    public void setSelectAnchor(String value) {
        preferences.edit().putString("KEY_SELECT_ANCHOR", value).apply();
    }

    public String getUuid() {
        // Loads or creates the id on first use. Before the policy is agreed no id is made, and the
        // empty cache is returned as is.
        if (TextUtils.isEmpty(uuid)) {
            ensureUuid();
        }
        return uuid;
    }

    public void setSelectEmotion(String value) {
        preferences.edit().putString("KEY_SELECT_EMOTION", value).apply();
    }

    public String getSelectAnchor() {
        return preferences.getString("KEY_SELECT_ANCHOR", "");
    }

    public void setVipFirstInMultSpeaker(Boolean vipFirstInMultSpeaker) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("vipFirstInMultSpeaker", vipFirstInMultSpeaker);
        editor.apply();
    }

    /**
     * 用于传递新的界面中，将用户选中的语言更新到界面
     */
    public AliSceneBean getSelectSceneLan() {
        String selectScene = preferences.getString("SelectSceneLan", "");
        // Gson returns null for the empty default, so the method returns null when nothing is
        // saved. Within each category it walks adjacent pairs. When the next entry's text id
        // contains "2" and its biaobei flag is false, the two entries swap app keys and the flag
        // moves to the second one. Example: keys a and b become b (flag false) and a (flag true).
        // The swap changes only this parsed copy and is not saved.
        AliSceneBean aliSceneBean = gson.fromJson(selectScene, AliSceneBean.class);
        if (aliSceneBean != null) {
            for (int j = 0; j < aliSceneBean.getList().size(); j++) {
                for (int i = 0; i < aliSceneBean.getList().get(j).getList().size(); i++) {
                    AliLanguageBean aliLanguageBeanOne = aliSceneBean.getList().get(j).getList().get(i);
                    if (i + 1 < aliSceneBean.getList().get(j).getList().size()) {
                        AliLanguageBean aliLanguageBeanTwo = aliSceneBean.getList().get(j).getList().get(i + 1);
                        if (aliLanguageBeanTwo.getTextId().contains("2") && !aliLanguageBeanTwo.isBiaobei()) {
                            String appkey = aliLanguageBeanOne.getAppKey();
                            aliLanguageBeanOne.setBiaobei(false);
                            aliLanguageBeanOne.setAppKey(aliLanguageBeanTwo.getAppKey());

                            aliLanguageBeanTwo.setBiaobei(true);
                            aliLanguageBeanTwo.setAppKey(appkey);
                        }
                    }
                }
            }
        }
        return aliSceneBean;
    }

    public void setImportFileSortStyle(SortStyleSelectDialog.SortStyle value) {
        importFileSortStyle = value;
        preferences.edit().putInt("KEY_ImportFileSortStyle", importFileSortStyle.getValue()).apply();
    }

    public AliSceneBean loadSelectScene(LanguageSceneCatalog languages) {
        // Parses the stored scene, which saveSceneIfMatched may replace with the common scene,
        // then re-reads it through getSelectSceneLan. apply updates the in-memory preferences at
        // once, so the re-read sees any replacement.
        String selectScene = preferences.getString("SelectSceneLan", "");
        AliSceneBean aliSceneBean = gson.fromJson(selectScene, AliSceneBean.class);
        saveSceneIfMatched(aliSceneBean, languages);
        return getSelectSceneLan();
    }

    public String getWxAppId() {
        return preferences.getString("wx_appid", "");
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isTriggerLimitTime() {
        // The key string is shared with setTriggerLimitTime and must match it exactly.
        return preferences.getBoolean("TRRIGERLIMITTIME", false);
    }

    public boolean isVipFirstInMultSpeaker() {
        return preferences.getBoolean("vipFirstInMultSpeaker", false);
    }

    public SortStyleSelectDialog.SortStyle getImportFileSortStyle() {
        return importFileSortStyle;
    }
}
