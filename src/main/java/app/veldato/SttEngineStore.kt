/*
 * Persists engine settings in the STTEngineSp preference file: the engine type name, the
 * recognition language as Gson JSON, a limit flag and a remaining trial count. Each reader
 * supplies its own fallback when nothing is stored, so callers need no separate initialization
 * step.
 */
package app.veldato

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean

import app.language.LanguageSceneCatalog
import app.util.Logger

object SttEngineStore {
    private val sp: SPUtils by lazy { SPUtils.getInstance("STTEngineSp") }

    fun getEngineType(): SttEngineType {
        // Unset or unrecognized names resolve to A through SttEngineType.parse.
        return SttEngineType.parse(sp.getString("stt_engine_shunt", SttEngineType.A.name))
    }

    fun setEngineType(value: String) {
        sp.put("stt_engine_shunt", value)
    }

    fun getRecognizeLanguage(): AliLanguageBean {
        val value = sp.getString("RECOGNIZE_LANGUAGE", "")
        Logger.e("STTEngineSp", "getRecognizeSceneLanguage $value")
        // A missing entry, or JSON that parses to null, falls back to the catalog's default
        // language, and that fallback is not written back to preferences.
        var bean = Gson().fromJson(value, AliLanguageBean::class.java)
        if (bean == null) {
            bean = LanguageSceneCatalog.getDefaultLanguageBean()
        }
        return bean
    }

    fun getUnVipAliEngineCount(): Int {
        // Defaults to 5 until setUnVipAliEngineCount stores a value.
        return sp.getInt("un_vip_ali_engine_count", 5)
    }

    fun isBiaobeiLimit(): Boolean {
        return sp.getBoolean("biaobei_limit", false)
    }

    fun setBiaobeiLimit(limit: Boolean) {
        sp.put("biaobei_limit", limit)
    }

    fun setRecognizeLanguage(bean: AliLanguageBean) {
        Logger.e("STTEngineSp", "setRecognizeSceneLanguage " + bean.textId)
        sp.put("RECOGNIZE_LANGUAGE", Gson().toJson(bean))
    }

    fun setUnVipAliEngineCount(count: Int) {
        sp.put("un_vip_ali_engine_count", count)
    }
}
