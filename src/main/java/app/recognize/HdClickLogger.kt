package app.recognize

import android.content.Context
import app.prefs3.SettingsPrefs
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsUtil
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties

// 点击事件日志记录工具
// 用于统一管理各种点击事件的日志上报

/**
 * 记录同声传译相关点击事件
 *
 * @param context 上下文对象，用于获取字符串资源，为空时不上报
 * @param anameRes 目标元素的字符串资源ID，用于标识具体的按钮或功能模块
 * @param nameRes 操作名称的字符串资源ID，用于描述操作的具体内容
 * @param hdModule 模块名称
 */
fun trackSimultaneousInterpretation(
    context: Context?,
    anameRes: Int,
    nameRes: Int,
    hdModule: String
) {
    // A null context sends nothing.
    context ?: return

    // 统计用标题资源
    val title = context.getString(R.string.statistic_simultaneous_interpretation)
    // There is no -1 sentinel here, so anameRes must be a real string resource ID.
    val aname = context.getString(anameRes)
    val name = context.getString(nameRes)

    // The title is fixed. Callers choose only aname, name and module.
    trackClick(
        context = context,
        title = title,
        hdAname = aname,
        hdName = name,
        hdModule = hdModule
    )
}

/**
 * 通用的点击事件记录方法
 *
 * @param context 上下文对象
 * @param title 页面标题或模块标题
 * @param hdAname 目标元素的自定义标识
 * @param hdName 操作或目标元素的名称
 * @param hdModule 模块名称
 */
fun trackClick(
    context: Context?,
    title: String,
    hdAname: String,
    hdName: String,
    hdModule: String
) {
    // The context is only used for this check, but a null context still suppresses the event.
    context ?: return

    HdClick().also {
        it.hd_title = title
        it.hd_name = hdName
        it.hd_aname = hdAname
        it.hd_click_type = HdClickType.Button
        it.hd_module = hdModule
    }.also {
        HdSensorsUtil.trackHdEventClick(it, HdContextProperties())
    }
}


/**
 * 通用的点击事件记录方法（附带当前音频源标签）
 *
 * @param context 上下文对象
 * @param title 页面标题或模块标题
 * @param hdAname 目标元素的自定义标识
 * @param hdName 操作或目标元素的名称
 * @param hdModule 模块名称
 */
fun trackClickWithTab(
    context: Context?,
    title: String,
    hdAname: String,
    hdName: String,
    hdModule: String
) {
    context ?: return

    // This is trackClick plus the current audio source label as the tab name. It overloads the
    // Int-resource trackClickWithTab in this package, and the argument types pick which one runs.
    HdClick().also {
        it.hd_title = title
        it.hd_name = hdName
        it.hd_aname = hdAname
        it.hd_click_type = HdClickType.Button
        it.hd_module = hdModule
        it.hd_tab_name = SettingsPrefs.getCurrentAudioSourceLabel(context)
    }.also {
        HdSensorsUtil.trackHdEventClick(it, HdContextProperties())
    }
}
