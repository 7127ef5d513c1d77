/*
 * Keeps the catalogue of speech-recognition languages and the user's stored choice among them. The
 * constructor picks one of two layouts from ChannelChecks.isFeatureDisabled(): a flat English-mode
 * list with EN as default, or three groups (a recent shortcut list, Chinese varieties, foreign
 * languages) with ZH as default. The selection, a history entry and the cached grouped lists are
 * Gson JSON strings in the "RecognizeLanguageConfig" SharedPreferences file, opened through
 * AppContext.INSTANCE on each call, so getters read stored state rather than fields.
 * saveSelectedLanguage and saveCacheTypeList write that state, while getRecentLanguages and
 * getSelectedLanguageIndex derive the shortcut list and its position from it.
 */
package app.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import channel.ChannelChecks;
import app.prefs3.AppContext;
import com.blankj.utilcode.util.CollectionUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguageCategory;
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean;
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance rebuilds its own lists, but every instance reads and writes the same preferences
 * file, so a selection saved through one instance is returned by another.
 */
public class RecognizeLanguageManager {

    /**
     * Four fixed entries; copies of this list stand in for the recent group when nothing is
     * cached, and choosing any of its members clears the stored history. It stays empty in English
     * mode.
     */
    private final List<RecognizeLanguageBean> commonLanguages = new ArrayList<>();
    /**
     * Second group of groupedLanguages; filled only outside English mode.
     */
    private final List<RecognizeLanguageBean> dialectLanguages = new ArrayList<>();
    /**
     * Third group of groupedLanguages; empty in English mode.
     */
    private final List<RecognizeLanguageBean> foreignLanguages = new ArrayList<>();
    /**
     * Filled only when the feature check is on, in which case the common, dialect and foreign
     * lists all stay empty.
     */
    private final List<RecognizeLanguageBean> englishModeLanguages = new ArrayList<>();
    /**
     * Holds three entries in the order common, Chinese, foreign, which matches the group order
     * built in refreshGroupedLanguages.
     */
    private final List<RecognizeLanguageCategory> categories = new ArrayList<>();
    /**
     * Index 0 is the recent group, 1 the dialects, 2 the foreign languages. getCacheTypeList also
     * returns this field itself when no cache is stored, so it is handed out as a live list.
     */
    private final List<List<RecognizeLanguageBean>> groupedLanguages = new ArrayList<>();
    private final RecognizeLanguageCategory commonCategory;
    /**
     * Returned by getSelectedLanguage while no selection is stored: EN in English mode, ZH
     * otherwise.
     */
    private final RecognizeLanguageBean defaultLanguage;

    public RecognizeLanguageManager() {
        // Must be assigned before initCategories, which adds it as the first category; the other
        // order would put null into categories.
        commonCategory = new RecognizeLanguageCategory(EnRecognizeLanguageCategory.COMMON_LANGUAGE, "category_common_language");
        initCategories();

        // The layout is chosen once per instance; both branches assign defaultLanguage, as the
        // final field requires.
        if (ChannelChecks.isFeatureDisabled()) {
            defaultLanguage = new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN);
            initEnglishModeLanguages();
        } else {
            defaultLanguage = new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH);
            // commonLanguages has to be filled before refreshGroupedLanguages, because without a
            // cache the recent group is built as a copy of it; the dialect and foreign lists are
            // added by reference, so they would show later additions anyway.
            initCommonLanguages();
            initDialectLanguages();
            initForeignLanguages();
            refreshGroupedLanguages();
        }
    }

    private void initDialectLanguages() {
        dialectLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE));
        dialectLanguages.add(new RecognizeLanguageBean("lan_yue_ft", EnRecognizeLanguage.CHT));
        dialectLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_hbfy", EnRecognizeLanguage.HBFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_mnh", EnRecognizeLanguage.MNH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_shh", EnRecognizeLanguage.SHH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_sxfy", EnRecognizeLanguage.SXFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_hnfy", EnRecognizeLanguage.HNFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_sxh", EnRecognizeLanguage.SXH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_dbfy", EnRecognizeLanguage.DBFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_tjfy", EnRecognizeLanguage.TJFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_gsfy", EnRecognizeLanguage.GSFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_gzfy", EnRecognizeLanguage.GZFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_ynfy", EnRecognizeLanguage.YNFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_jxfy", EnRecognizeLanguage.JXFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_gxfy", EnRecognizeLanguage.GXFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_nxfy", EnRecognizeLanguage.NXFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_hnh", EnRecognizeLanguage.HNH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_sdfy", EnRecognizeLanguage.SDFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_szfy", EnRecognizeLanguage.SZFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_zjfy", EnRecognizeLanguage.ZJFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_wwey", EnRecognizeLanguage.WWEY));
    }

    /**
     * These four entries drive the clearing branch of saveLanguageHistory: selecting ZH, SCH, EN
     * or JA stores an empty history string.
     */
    private void initCommonLanguages() {
        commonLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        commonLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
        commonLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        commonLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JA));
    }

    /**
     * EN and JA appear here and in commonLanguages, so by default they show up both in the recent
     * group and in this group.
     */
    private void initForeignLanguages() {
        foreignLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        foreignLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_es", EnRecognizeLanguage.ES));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ara", EnRecognizeLanguage.AR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ka", EnRecognizeLanguage.KK));
        foreignLanguages.add(new RecognizeLanguageBean("lan_kor", EnRecognizeLanguage.KO));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ru", EnRecognizeLanguage.RU));
        foreignLanguages.add(new RecognizeLanguageBean("lan_fra", EnRecognizeLanguage.FR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_vie", EnRecognizeLanguage.VI));
        foreignLanguages.add(new RecognizeLanguageBean("lan_fil", EnRecognizeLanguage.FIL));
        foreignLanguages.add(new RecognizeLanguageBean("lan_id", EnRecognizeLanguage.ID));
        foreignLanguages.add(new RecognizeLanguageBean("lan_hi", EnRecognizeLanguage.HI));
        foreignLanguages.add(new RecognizeLanguageBean("lan_th", EnRecognizeLanguage.TH));
        foreignLanguages.add(new RecognizeLanguageBean("lan_it", EnRecognizeLanguage.IT));
        foreignLanguages.add(new RecognizeLanguageBean("lan_de", EnRecognizeLanguage.DE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ms", EnRecognizeLanguage.MS));
        foreignLanguages.add(new RecognizeLanguageBean("lan_tam", EnRecognizeLanguage.TA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_por", EnRecognizeLanguage.PT));
        foreignLanguages.add(new RecognizeLanguageBean("lan_tur", EnRecognizeLanguage.TR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_pol", EnRecognizeLanguage.PL));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ukr", EnRecognizeLanguage.UK));
        foreignLanguages.add(new RecognizeLanguageBean("lan_rom", EnRecognizeLanguage.RO));
        foreignLanguages.add(new RecognizeLanguageBean("lan_dut", EnRecognizeLanguage.NL));
        foreignLanguages.add(new RecognizeLanguageBean("lan_gre", EnRecognizeLanguage.EL));
        foreignLanguages.add(new RecognizeLanguageBean("lan_hun", EnRecognizeLanguage.HU));
        foreignLanguages.add(new RecognizeLanguageBean("lan_jav", EnRecognizeLanguage.JV));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ben", EnRecognizeLanguage.BN));
        foreignLanguages.add(new RecognizeLanguageBean("lan_bur", EnRecognizeLanguage.MY));
        foreignLanguages.add(new RecognizeLanguageBean("lan_lao", EnRecognizeLanguage.LO));
        foreignLanguages.add(new RecognizeLanguageBean("lan_swa", EnRecognizeLanguage.SW));
        foreignLanguages.add(new RecognizeLanguageBean("lan_aze", EnRecognizeLanguage.AZ));
        foreignLanguages.add(new RecognizeLanguageBean("lan_per", EnRecognizeLanguage.FA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_sin", EnRecognizeLanguage.SI));
        foreignLanguages.add(new RecognizeLanguageBean("lan_cat", EnRecognizeLanguage.CA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_cam", EnRecognizeLanguage.KM));
        foreignLanguages.add(new RecognizeLanguageBean("lan_heb", EnRecognizeLanguage.HE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_cro", EnRecognizeLanguage.HR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_hau", EnRecognizeLanguage.HA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_mar", EnRecognizeLanguage.MR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_tel", EnRecognizeLanguage.TE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_pun", EnRecognizeLanguage.PA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_swe", EnRecognizeLanguage.SV));
        foreignLanguages.add(new RecognizeLanguageBean("lan_bul", EnRecognizeLanguage.BG));
        foreignLanguages.add(new RecognizeLanguageBean("lan_dan", EnRecognizeLanguage.DA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_nor", EnRecognizeLanguage.NO));
        foreignLanguages.add(new RecognizeLanguageBean("lan_kan", EnRecognizeLanguage.KN));
        foreignLanguages.add(new RecognizeLanguageBean("lan_mal", EnRecognizeLanguage.ML));
        foreignLanguages.add(new RecognizeLanguageBean("lan_cze", EnRecognizeLanguage.CS));
        foreignLanguages.add(new RecognizeLanguageBean("lan_urd", EnRecognizeLanguage.UR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_nep", EnRecognizeLanguage.NE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_mon", EnRecognizeLanguage.MN));
        foreignLanguages.add(new RecognizeLanguageBean("lan_uzb", EnRecognizeLanguage.UZ));
    }


    /**
     * Only getEnglishModeLanguages exposes this list; the grouping and recent-list logic never
     * read it.
     */
    private void initEnglishModeLanguages() {
        englishModeLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));//0
        englishModeLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));//1
        englishModeLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JA));//2
        englishModeLanguages.add(new RecognizeLanguageBean("lan_es", EnRecognizeLanguage.ES));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_ara", EnRecognizeLanguage.AR));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_ka", EnRecognizeLanguage.KK));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_kor", EnRecognizeLanguage.KO));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_ru", EnRecognizeLanguage.RU));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_fra", EnRecognizeLanguage.FR));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_vie", EnRecognizeLanguage.VI));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_fil", EnRecognizeLanguage.FIL));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_id", EnRecognizeLanguage.ID));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_hi", EnRecognizeLanguage.HI));
        englishModeLanguages.add(new RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE));//13
        englishModeLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));//14
    }

    /**
     * Runs in both modes, so categories always holds three entries, even in English mode where the
     * grouped lists are empty.
     */
    private void initCategories() {
        categories.add(commonCategory);
        categories.add(new RecognizeLanguageCategory(EnRecognizeLanguageCategory.CHINESE_LANGUAGE, "category_chinese_language"));
        categories.add(new RecognizeLanguageCategory(EnRecognizeLanguageCategory.FOREIGN_LANGUAGE, "category_foreign_language"));
    }


    private void refreshGroupedLanguages() {
        // Clearing first matters: getRecentLanguages falls back to getCacheTypeList, which without
        // a cache returns this same list, so the now-empty list makes it return a fresh copy of
        // commonLanguages instead of reading the old groups.
        groupedLanguages.clear();
        groupedLanguages.add(getRecentLanguages());
        // Dialect and foreign lists are added by reference, so a caller that edits these groups
        // edits the manager's own lists.
        groupedLanguages.add(dialectLanguages);
        groupedLanguages.add(foreignLanguages);
    }


    /**
     * 保存识别语言的历史记录
     */
    private void saveLanguageHistory(RecognizeLanguageBean selectLanguage) {
        // Writes only the history key; the selection itself is stored by saveSelectedLanguage
        // before this runs.
        SharedPreferences config =
                AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);

        // 如果是固定的常用语言，则清空历史记录
        if (commonLanguages.contains(selectLanguage)) {
            // The membership check uses equals. In English mode commonLanguages is empty, so this
            // branch never runs and every selection is stored as JSON.
            config.edit().putString("key_history_language", "").apply();
            return;
        }
        Gson gson = new Gson();
        // The whole bean is serialized and overwrites the previous entry, so the key holds at most
        // one language.
        String newSelectLanguage = gson.toJson(selectLanguage);
        config.edit().putString("key_history_language", newSelectLanguage).apply();
    }

    // 多级列表数据，无缓存时返回默认分组
    public List<List<RecognizeLanguageBean>> getCacheTypeList() {
        SharedPreferences config =
                AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        // An absent key and a stored empty string are treated alike by the isEmpty check below.
        String cacheTypeListStr = config.getString("key_cache_type_list", "");
        if (TextUtils.isEmpty(cacheTypeListStr)) {
            // Returns the live field, not a copy, so during refreshGroupedLanguages this is the
            // just-cleared, empty list.
            return groupedLanguages;
        }
        Gson gson = new Gson();
        // The anonymous subclass keeps the nested generic type, so Gson builds lists of
        // RecognizeLanguageBean rather than generic maps.
        Type type = new TypeToken<List<List<RecognizeLanguageBean>>>() {
        }.getType();
        // Each call parses a new object graph, so changes to the result are lost unless passed
        // back to saveCacheTypeList.
        return gson.fromJson(cacheTypeListStr, type);
    }

    /**
     * 获取最近使用的语言列表，这是一个快捷列表，为空时使用常用语言
     */
    public List<RecognizeLanguageBean> getRecentLanguages() {
        // Without a cache this is groupedLanguages; when that is empty or its first group is
        // empty, a copy of commonLanguages is returned unchanged.
        List<List<RecognizeLanguageBean>> cacheTypeList = getCacheTypeList();
        // 为空的话，返回一份常用语言的副本
        if (CollectionUtils.isEmpty(cacheTypeList)) {
            return new ArrayList<>(commonLanguages);
        }

        // 每次获取快捷列表的时候去剔除当前选中的语言，并添加到当前列表的头部
        List<RecognizeLanguageBean> recentLanguages = cacheTypeList.get(0);
        if (CollectionUtils.isEmpty(recentLanguages)) {
            return new ArrayList<>(commonLanguages);
        }

        // Example: cached [A,B,C,D,E] with C selected becomes [C,A,B,D,E]; with F selected,
        // [F,A,B,C,D,E] is trimmed to [F,A,B,C,D].
        RecognizeLanguageBean selectedLanguage = getSelectedLanguage();
        // List.remove matches by equals and does nothing when the selection is absent, so the add
        // below never creates a duplicate of a matching entry.
        recentLanguages.remove(selectedLanguage);
        recentLanguages.add(0, selectedLanguage);

        // 保持近期使用语言的数量为5
        if (recentLanguages.size() > 5) {
            // Only one element is dropped, so a cached group already longer than five stays
            // longer: six entries plus a new selection become seven, then six.
            recentLanguages.remove(recentLanguages.size() - 1);
        }
        // The reordered list is not written back; only saveCacheTypeList stores it.
        return recentLanguages;
    }

    /**
     * Returns the live list; changes made by callers change the manager's state.
     */
    public List<RecognizeLanguageBean> getEnglishModeLanguages() {
        return englishModeLanguages;
    }

    /**
     * Also a live list, shared with every caller.
     */
    public List<RecognizeLanguageCategory> getCategories() {
        return categories;
    }

    public RecognizeLanguageBean getSelectedLanguage() {
        SharedPreferences config =
                AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        // Written as JSON by saveSelectedLanguage.
        String selectedLanguageStr = config.getString("key_selected_language", "");
        if (TextUtils.isEmpty(selectedLanguageStr)) {
            // Same instance every time while nothing is stored.
            return defaultLanguage;
        }
        Gson gson = new Gson();
        // Each call deserializes a new bean, so comparisons against it must use equals, as
        // getSelectedLanguageIndex does.
        return gson.fromJson(selectedLanguageStr, RecognizeLanguageBean.class);
    }

    /**
     * With a non-empty cached first group, getRecentLanguages has already moved the selection to
     * index 0, so the loop returns 0. Otherwise it scans the copy of [ZH, SCH, EN, JA]: if equals
     * matches by value, SCH gives 1.
     */
    public int getSelectedLanguageIndex() {
        RecognizeLanguageBean selectLanguage = getSelectedLanguage();
        List<RecognizeLanguageBean> recentLanguages = getRecentLanguages();
        for (int i = 0; i < recentLanguages.size(); i++) {
            if (recentLanguages.get(i).equals(selectLanguage)) {
                return i;
            }
        }
        // Also the result when the selection is outside the recent list, such as YUE without a
        // cache.
        return 0;
    }

    public List<List<RecognizeLanguageBean>> getGroupedLanguages() {
        // Rebuilding on each call makes the recent group follow the current cache and selection.
        refreshGroupedLanguages();
        return groupedLanguages;
    }

    // 保存多级列表数据
    public void saveCacheTypeList(List<List<RecognizeLanguageBean>> cacheTypeList) {
        // Once this key holds a non-empty string, getCacheTypeList stops returning
        // groupedLanguages and every group, including the dialect and foreign groups, comes from
        // this JSON.
        SharedPreferences config =
                AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String cacheTypeListStr = gson.toJson(cacheTypeList);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // the next getCacheTypeList already sees the new value.
        config.edit().putString("key_cache_type_list", cacheTypeListStr).apply();
    }

    public void saveSelectedLanguage(RecognizeLanguageBean selectedLanguage) {
        SharedPreferences config =
                AppContext.INSTANCE.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String selectedLanguageStr = gson.toJson(selectedLanguage);
        // The selection is written before the history, and getSelectedLanguage sees it immediately
        // through the same in-memory preferences.
        config.edit().putString("key_selected_language", selectedLanguageStr).apply();

        // The history write follows, cleared for a common language and replaced with this bean
        // otherwise.
        saveLanguageHistory(selectedLanguage);
    }

}
