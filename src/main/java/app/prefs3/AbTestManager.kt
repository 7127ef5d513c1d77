/*
 * Keeps the A/B test assignment as a JSON bean in the shared app preferences and serves it through
 * one shared instance. The constructor and every fresh read parse the stored JSON, keeping the
 * current bean when parsing throws. Saving replaces both the in-memory bean and the stored JSON.
 * getTestGroup and isVersionChanged reread preferences on each call, while getCachedTestGroup uses
 * only the bean already in memory.
 */
package app.prefs3

import com.blankj.utilcode.util.AppUtils
import com.welbevel.utilslib.utils.LogUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.network.beans.AbTestBean

class AbTestManager private constructor() {

    companion object AbTestManagerCompanion {
        val instance: AbTestManager = SingletonHolder.instance
    }

    /**
     * Starts as a default bean, so callers still get a value when nothing is stored or parsing
     * throws.
     */
    private var abTestBean: AbTestBean = AbTestBean()
    private var updated = false

    init {
        val abTestJson =
            AppSettings.getInstance().preferences.getString("key.ab.test.bean", "")
        try {
            abTestBean = Gson().fromJson(abTestJson, AbTestBean::class.java)
        } catch (e: Exception) {
            // keep the default bean when the stored json is missing or invalid
        }
    }

    private fun loadAbTestBean(): AbTestBean {
        val abTestJson =
            AppSettings.getInstance().preferences.getString("key.ab.test.bean", "")
        try {
            abTestBean = Gson().fromJson(abTestJson, AbTestBean::class.java)
        } catch (e: Exception) {
            LogUtils.l(e.message)
        }
        return abTestBean
    }

    //获取测试结果
    fun getTestGroup(): AbTestGroup {
        val abTestBean = loadAbTestBean()
        return AbTestGroup.fromString(abTestBean.test_type)
    }

    /**
     * Collapses every group other than B to "A", so C, D and UnKnown all report as "A".
     */
    fun getTestGroupName(): String {
        val abTestGroup = getTestGroup()
        return when (abTestGroup) {
            AbTestGroup.B -> "B"
            else -> "A"
        }
    }

    fun getCachedTestGroup(): AbTestGroup {
        return AbTestGroup.fromString(abTestBean.test_type)
    }

    /**
     * Rereads preferences, then compares the version code saved with the bean against the running
     * app's version code.
     */
    fun isVersionChanged(): Boolean {
        val abTestBean = loadAbTestBean()
        val versionCode = AppUtils.getAppVersionCode()
        return abTestBean.versionCode != versionCode
    }

    fun saveAbTestBean(abTestBean: AbTestBean) {
        updated = true
        this.abTestBean = abTestBean
        val json: String = Gson().toJson(abTestBean)
        val editor = AppSettings.getInstance().preferences.edit()
        editor.putString("key.ab.test.bean", json)
        editor.apply()
    }

    private object SingletonHolder {
        val instance = AbTestManager()
    }
}
