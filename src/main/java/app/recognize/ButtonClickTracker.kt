/*
 * Builds button-click analytics events from string resources and passes each one to
 * HdSensorsUtil.trackHdEventClick with a new HdContextProperties. Every function fills an HdClick
 * with a title, name, aname and the Button click type. They differ in how they fill the tab and
 * module fields: the language-choice variant joins an id with a scene name, and the other two take
 * the tab from the current audio source setting. The variants that take a nullable context return
 * without sending anything when it is null.
 */
package app.recognize

import android.content.Context
import app.prefs3.SettingsPrefs
import app.veldato.VeldaToManager
import com.solnero.androidrecorder.R
import app.util.TextResources
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsUtil
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties

// 按钮点击埋点工具

/**
 * 追踪语言选择
 * @param sceneId 场景标识
 * @param lanTypeId 语言类型标识
 * @param hdNameId 名称标识
 */
fun Context.trackLanguageChoice(
    sceneId: String,
    lanTypeId: String,
    hdNameId: String
) {
    // 统计用标题资源
    val title = getString(R.string.statistic_record_and_translating)
    val aname = getString(R.string.statistic_language_choice)

    HdClick().also {
        it.hd_aname = aname
        it.hd_title = title
        // lanTypeId and sceneId are resolved as string resource names through TextResources, while
        // hdNameId is used as given; for example, hdNameId "x" and a scene resolving to "Meeting"
        // give the tab "x/Meeting".
        it.hd_name = TextResources.getAppStringByName(lanTypeId)
        it.hd_tab_name = hdNameId+"/"+ TextResources.getAppStringByName(sceneId)
        it.hd_click_type = HdClickType.Button
        it.hd_module = VeldaToManager.getEngineTag()
    }.also {
        HdSensorsUtil.trackHdEventClick(it, HdContextProperties())
    }
}

/**
 * 追踪按钮点击（带模块信息）
 * @param context 上下文
 * @param titleRes 标题字符串资源ID
 * @param anameRes 自定义字符串资源ID，为 -1 时为空
 * @param nameRes 名称字符串资源ID
 */
fun trackClickWithModule(
    context: Context?,
    titleRes: Int,
    anameRes: Int,
    nameRes: Int
) {
    context ?: return

    val title = context.getString(titleRes)
    // -1 is the only value meaning "no aname" and yields an empty string; any other value must be
    // a real string resource id, or getString throws Resources.NotFoundException.
    val aname = if (anameRes == -1) "" else context.getString(anameRes)
    val name = context.getString(nameRes)

    HdClick().also {
        it.hd_title = title
        it.hd_name = name
        it.hd_aname = aname
        it.hd_click_type = HdClickType.Button
        // The module is one of two fixed labels chosen by VeldaToManager.shouldUseBiaobei(),
        // unlike trackLanguageChoice, which uses getEngineTag().
        it.hd_module = if ( VeldaToManager.shouldUseBiaobei()) "标贝" else "阿里"
        it.hd_tab_name = SettingsPrefs.getCurrentAudioSourceLabel(context)
    }.also {
        HdSensorsUtil.trackHdEventClick(it, HdContextProperties())
    }
}

/**
 * 追踪按钮点击（带当前音频源标签）
 * @param context 上下文
 * @param titleRes 标题字符串资源ID
 * @param anameRes 自定义字符串资源ID，为 -1 时为空
 * @param nameRes 名称字符串资源ID
 */
fun trackClickWithTab(
    context: Context?,
    titleRes: Int,
    anameRes: Int,
    nameRes: Int
) {
    // This function is the same as trackClickWithModule except that hd_module is never set; it
    // overloads the String-based trackClickWithTab in this package, and the call resolves by the
    // Int parameter types.
    context ?: return

    val title = context.getString(titleRes)
    val aname = if (anameRes == -1) "" else context.getString(anameRes)
    val name = context.getString(nameRes)


    HdClick().also {
        it.hd_title = title
        it.hd_name = name
        it.hd_aname = aname
        it.hd_click_type = HdClickType.Button
        it.hd_tab_name =
            SettingsPrefs.getCurrentAudioSourceLabel(context)
    }.also {
        HdSensorsUtil.trackHdEventClick(it, HdContextProperties())
    }
}
