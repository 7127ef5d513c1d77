/*
 * Decides which engine tag applies, and otherwise forwards engine type, language and limit reads
 * and writes to SttEngineStore. getEngineTag reduces the result of shouldUseBiaobei to "B" or "A".
 */
package app.veldato

import com.solnero.androidrecorder.network.beans.local.AliLanguageBean

import app.prefs3.UserSession

object VeldaToManager {
    fun getEngineTag(): String {
        if (shouldUseBiaobei()) {
            return "B"
        }
        return "A"
    }

    fun getEngineType(): SttEngineType {
        return SttEngineStore.getEngineType()
    }

    fun getRecognizeLanguage(): AliLanguageBean {
        return SttEngineStore.getRecognizeLanguage()
    }

    /**
     * Returns true only when the user is VIP or has no trial count left, the selected language is
     * marked isBiaobei, the stored engine type is B, and the limit flag is off. For example, a
     * non-VIP with count 0, such a language, type B and no limit gets true, while count 3 returns
     * false immediately.
     */
    fun shouldUseBiaobei(): Boolean {
        val isVip = UserSession.getInstance().isVip()
        val preTryCount = SttEngineStore.getUnVipAliEngineCount()
        if (!isVip && preTryCount > 0) {
            // 非VIP用户仍有阿里试用次数时不切标贝
            return false
        }
        val isLangBiaobei = getRecognizeLanguage().isBiaobei
        val engineType = getEngineType()
        val isBiaobeiLimit = isBiaobeiLimit()
        if (isLangBiaobei && engineType == SttEngineType.B && !isBiaobeiLimit) {
            return true
        }
        return false
    }

    fun isBiaobeiLimit(): Boolean {
        return SttEngineStore.isBiaobeiLimit()
    }

    fun setBiaobeiLimit(limit: Boolean) {
        SttEngineStore.setBiaobeiLimit(limit)
    }

    fun setEngineType(value: String) {
        SttEngineStore.setEngineType(value)
    }

    fun setRecognizeLanguage(bean: AliLanguageBean) {
        SttEngineStore.setRecognizeLanguage(bean)
    }
}
