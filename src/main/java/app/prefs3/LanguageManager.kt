/*
 * Holds the language lists and the left/right language pair for one translation config, and saves
 * choices in the shared app preferences. The constructor builds each language from the config's
 * hot countries. It tags each one with the first pinyin letter of its localised name, loads the
 * recent list, sorts, and then restores or defaults the selected pair. Selections are stored as
 * JSON and recent choices as a comma-separated code string, under keys taken from the config. The
 * list getters return the live lists after stripping ZH_TW entries.
 */
package app.prefs3

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import app.lang.config.LanguageConfig
import app.lang.config.TranslateConfigType
import app.ui.text.orEmpty
import app.util.Logger
import channel.ChannelChecks
import com.welbevel.utilslib.utils.LogUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.data.enums.EnLanguageCountry.EN_GB
import com.solnero.androidrecorder.data.enums.EnLanguageCountry.JA_JP
import com.solnero.androidrecorder.data.enums.EnLanguageCountry.ZH_CN
import com.solnero.androidrecorder.data.enums.EnLanguageCountry.ZH_TW
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper
import language.sort.LanguageComparator
import language.sort.PinyinHelper
import java.util.Collections
import java.util.Locale

class LanguageManager(private val config: LanguageConfig) {
    private val tag = "ProfileCountry"

    //默认几种语言
    private var languageCodes: String = "${ZH_CN.value},${EN_GB.value},${JA_JP.value}"

    //历史语种
    private val hotLanguages: MutableList<LanguageBean> = ArrayList(20)

    //所有语种
    private val allLanguages: MutableList<LanguageBean> = ArrayList(20)

    //索引列表
    private val sortLetters: MutableList<String> = ArrayList(20)

    private var leftLanguage = LanguageBean()

    private var rightLanguage = LanguageBean()

    private val countryPicker = LanguageDisplayHelper()

    private val prefs: SharedPreferences = AppSettings.getInstance().preferences

    init {
        val context: Context = AppContext.context
        // "#" goes in first, and because '#' sorts before 'A' in string order it stays at index 0
        // after the later sort.
        sortLetters.add(0, "#")
        for (enCountry in config.hotCountries) {
            val languageBean: LanguageBean = createLanguageBean(enCountry)
            val languageName: String = getLanguageName(context, languageBean)
            // A language whose name resolves to an empty string is left out of every list.
            if (languageName.isNotEmpty()) {
                val py = PinyinHelper.toPinyin(languageName)
                val firstLetters: String = py.substring(0, 1).uppercase(Locale.ROOT)
                languageBean.sortLetters = firstLetters
                // Only a single A–Z letter enters the index, once each; other first letters still
                // tag the bean but get no index entry.
                if (firstLetters.matches("[A-Z]".toRegex()) && !sortLetters.contains(firstLetters)) {
                    sortLetters.add(firstLetters)
                }
                allLanguages.add(languageBean)
            }
        }

        if (ChannelChecks.isFeatureDisabled()) {
            // The break stops the loop right after the removal, so the iterator is not advanced
            // over a changed list, which would throw ConcurrentModificationException.
            for (languageBean: LanguageBean in allLanguages) {
                if (ZH_TW.value == languageBean.languagecode) {
                    allLanguages.remove(languageBean)
                    break
                }
            }
        }

        // Sorting touches only sortLetters and allLanguages; the recent list keeps its stored
        // order.
        loadHotLanguages()
        sortLetters.sort()
        Collections.sort(allLanguages, LanguageComparator())
        loadSelectedLanguages()
    }

    private fun createLanguageBean(country: EnLanguageCountry): LanguageBean {
        val languageBean = LanguageBean()
        countryPicker.fillLanguageBean(languageBean, country)
        return languageBean
    }

    /**
     * Strips ZH_TW on every call and returns the live list, so a caller's changes alter this
     * manager's state.
     */
    fun getHotLanguages(): MutableList<LanguageBean> {
        removeLanguage(hotLanguages, ZH_TW)
        return hotLanguages
    }

    fun getSortLetters(): MutableList<String> {
        return sortLetters
    }

    fun getAllLanguages(): MutableList<LanguageBean> {
        removeLanguage(allLanguages, ZH_TW)
        return allLanguages
    }

    /**
     * Puts a language at the front of the recent list, capped at three entries, or two when the
     * channel check disables the feature, and saves the codes. Example: with [X, Y, Z] and cap 3,
     * index 2 is removed and W is inserted, giving [W, X, Y] and the stored "W,X,Y".
     */
    fun addHotLanguage(countryBean: LanguageBean) {
        Logger.debug(tag, "addHotLanguage $countryBean")
        // An entry already present, by equals, leaves the list and its order unchanged.
        if (hotLanguages.contains(countryBean)) {
            return
        }

        var maxLanguageCount = 3
        if (ChannelChecks.isFeatureDisabled()) {
            maxLanguageCount = 2
        }
        // Removing at index cap-1 repeatedly keeps only the first cap-1 entries, even if the list
        // loaded from preferences was longer.
        while (hotLanguages.size >= maxLanguageCount) {
            //移除最后一个
            hotLanguages.removeAt(maxLanguageCount - 1)
        }
        hotLanguages.add(0, countryBean)
        val sb = StringBuilder()
        for (bean: LanguageBean in hotLanguages) {
            sb.append(bean.languagecode)
            sb.append(",")
        }
        val languageCodes = sb.toString()
        // Drops the trailing comma the loop leaves, e.g. "X,Y," becomes "X,Y".
        if (languageCodes.length > 1) {
            this.languageCodes = languageCodes.substring(0, languageCodes.length - 1)
        }
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(config.hotCountryKey, this.languageCodes)
        editor.apply()
    }

    private fun loadHotLanguages() {
        languageCodes = prefs.getString(config.hotCountryKey, languageCodes).orEmpty()
        parseHotLanguages(languageCodes)
    }

    /**
     * Each split code becomes one bean, appended in stored order; how an unknown or empty code
     * maps is up to EnLanguageCountry.toEnum.
     */
    private fun parseHotLanguages(languageCodes: String) {
        val countryCodes = splitLanguageCodes(languageCodes)
        for (countryCode in countryCodes) {
            val languageBean = LanguageBean()
            countryPicker.fillLanguageBean(languageBean, EnLanguageCountry.toEnum(countryCode))
            hotLanguages.add(languageBean)
        }
    }

    /**
     * A missing or empty entry gets a default that is written back through its setter; stored JSON
     * is parsed straight into the field without writing.
     */
    private fun loadSelectedLanguages() {
        //From selected Language.
        val fromJson: String? = prefs.getString(config.leftLanguageKey, null)
        if (TextUtils.isEmpty(fromJson)) {
            // SimInterpretationConfig reverses the usual pair, with EN_GB on the left and ZH_CN on
            // the right.
            val defaultLanguage = when (config.type) {
                TranslateConfigType.SimInterpretationConfig -> EN_GB  //同声传译
                else -> ZH_CN
            }
            setLeftLanguage(createLanguageBean(defaultLanguage))
        } else {
            leftLanguage = Gson().fromJson(fromJson, LanguageBean::class.java)
        }

        //To selected Language.
        val toJson: String? = prefs.getString(config.rightLanguageKey, null)
        if (TextUtils.isEmpty(toJson)) {
            val defaultLanguage = when (config.type) {
                TranslateConfigType.SimInterpretationConfig -> ZH_CN  //同声传译
                else -> EN_GB
            }
            setRightLanguage(createLanguageBean(defaultLanguage))
        } else {
            rightLanguage = Gson().fromJson(toJson, LanguageBean::class.java)
        }

        Logger.debug(tag, "fromJson " + fromJson + " toJson:" + toJson)
        Logger.debug(tag, "leftLanguage " + leftLanguage + " rightLanguage:" + rightLanguage)
    }

    private fun splitLanguageCodes(languageCodes: String): MutableList<String> {
        return ArrayList(languageCodes.split(","))
    }

    /**
     * Removes every entry with the given code; removeIf needs API 24 (N), so older devices use an
     * explicit iterator.
     */
    private fun removeLanguage(
        languageList: MutableList<LanguageBean>,
        languageCode: EnLanguageCountry
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            languageList.removeIf { it.enLanguageCode == languageCode }
        } else {
            val iterator: MutableIterator<LanguageBean> = languageList.iterator()
            while (iterator.hasNext()) {
                val languageBean: LanguageBean = iterator.next()
                if (languageBean.enLanguageCode == languageCode) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * A ZH_TW selection comes back with its code, TTS code, short name and translation code
     * switched to ZH_CN values. The held bean is changed in place but not saved to preferences.
     */
    fun getLeftLanguage(): LanguageBean {
        if (leftLanguage.enLanguageCode == ZH_TW) {
            leftLanguage.languagecode = ZH_CN.value
            leftLanguage.ttsCode = ZH_CN.value
            leftLanguage.languageShot = AppContext.context.getString(R.string.chinese)
            leftLanguage.fanyiCode = "zh"
        }
        return leftLanguage
    }

    fun getRightLanguage(): LanguageBean {
        if (rightLanguage.enLanguageCode == ZH_TW) {
            rightLanguage.languagecode = ZH_CN.value
            rightLanguage.ttsCode = ZH_CN.value
            rightLanguage.languageShot = AppContext.context.getString(R.string.chinese)
            rightLanguage.fanyiCode = "zh"
        }
        return rightLanguage
    }

    fun setLeftLanguage(leftLanguage: LanguageBean) {
        Logger.debug(tag, "setLeftLanguage $leftLanguage")
        this.leftLanguage = leftLanguage

        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(config.leftLanguageKey, Gson().toJson(leftLanguage))
        editor.apply()
    }

    fun setRightLanguage(rightLanguage: LanguageBean) {
        Logger.debug(tag, "setRightLanguage $rightLanguage")
        this.rightLanguage = rightLanguage

        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(config.rightLanguageKey, Gson().toJson(rightLanguage))
        editor.apply()
    }

    /**
     * Both fields are captured first because setLeftLanguage replaces leftLanguage before
     * setRightLanguage runs; each setter also saves its side.
     */
    fun exchangeLanguages() {
        Logger.debug(tag, "exchangeTwoLanguage ")

        val right = rightLanguage
        val left = leftLanguage
        setLeftLanguage(right)
        setRightLanguage(left)
    }

    /**
     * Index 2 targets the right side and any other index targets the left. Picking the language
     * already on the opposite side swaps the pair instead of copying it onto both sides.
     */
    fun setLanguageBean(languageIndex: Int, languageBean: LanguageBean) {
        Logger.debug(tag, "setLanguageBean $languageIndex LanguageBean:$languageBean")
        if (languageIndex == 2) {
            if (languageBean == leftLanguage) {
                exchangeLanguages()
            } else {
                setRightLanguage(languageBean)
            }
        } else {
            if (languageBean == rightLanguage) {
                exchangeLanguages()
            } else {
                setLeftLanguage(languageBean)
            }
        }
    }

    /**
     * Any exception from the lookup, including a null enLanguageCode tripping !!, yields the
     * localised "chinese" string instead.
     */
    fun getLanguageName(context: Context, languageBean: LanguageBean): String {
        var languageName = ""
        try {
            languageName = countryPicker.getLanguageName(context, languageBean.enLanguageCode!!)
        } catch (e: java.lang.Exception) {
            languageName = context.getString(R.string.chinese)
            LogUtils.i(e.message)
        }
        return languageName
    }

}
