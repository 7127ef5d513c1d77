package com.solnero.androidrecorder.function.statistics.shence

import android.content.Context
import androidx.annotation.StringRes
import app.prefs3.AbTestManager
import app.prefs3.AppContext
import com.solnero.sensors.bean.ContextProperty
import com.solnero.sensors.bean.HdCashier
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdEvent
import com.solnero.sensors.bean.HdShare
import com.solnero.sensors.bean.HdTaskResult
import com.solnero.sensors.bean.HdView
import java.util.Vector

/**
 * Builds context properties that carry the cached A/B test group name under ContextProperty.AB.
 * The property is scoped to the cashier event only. Only trackHdEventCashier uses it.
 */
internal fun getAbHdContextProperties(): HdContextProperties {
    val hdContextProperties = HdContextProperties()
    val hdEventsCashier = Vector<HdEvent>()
    hdEventsCashier.add(HdEvent.HdEventCashier)
    hdContextProperties.setProperty(
            ContextProperty.AB,
            hdEventsCashier,
            AbTestManager.instance.cachedTestGroup.name
    )
    return hdContextProperties
}

/**
 * 埋点数据
 */
fun trackEventView(context: Context?, @StringRes nameId: Int, @StringRes titleId: Int) {
    // A null context drops the event without notice. getString runs here, outside the try in
    // HdSensorsUtil, so an unknown resource id throws to the caller.
    if (context == null) return
    val view = HdView()
    view.hd_name = context.getString(nameId)
    view.hd_title = context.getString(titleId)
    HdSensorsUtil.trackHdEventView(view, HdContextProperties())
}

/**
 * Only context is null-checked. The three strings are sent exactly as given.
 */
fun trackEventView(context: Context?, hdName: String, hdAName: String, hdTitle: String) {
    if (context == null) return
    val view = HdView()
    view.hd_name = hdName
    view.hd_aname = hdAName
    view.hd_title = hdTitle
    HdSensorsUtil.trackHdEventView(view, HdContextProperties())
}

/**
 * Resolves the id with this context, then reports the task as Success with digit -1f.
 */
fun Context.trackTask(@StringRes taskNameId: Int) {
    trackTask(getString(taskNameId))
}

fun Context.trackTask(@StringRes taskNameId: Int, hdTaskResult: HdTaskResult) {
    trackTask(getString(taskNameId), hdTaskResult)
}

/**
 * digit defaults to -1f when the caller passes none. Every task call sends a new, empty
 * HdContextProperties.
 */
fun trackTask(
        taskName: String,
        hdTaskResult: HdTaskResult,
        digit: Float = -1f
) {
    HdSensorsUtil.trackTask(taskName, digit, hdTaskResult, HdContextProperties())
}

/**
 * Shorthand that always records HdTaskResult.Success.
 */
fun trackTask(taskName: String) = trackTask(taskName, HdTaskResult.Success)

/**
 * Uses the app-wide AppContext.context, so it can be called where no Context is at hand.
 */
fun trackTask(@StringRes taskNameId: Int) = AppContext.context.trackTask(taskNameId)

fun trackTask(hdAName: String, taskName: String, hdTaskResult: HdTaskResult, digit: Float = -1f) {
    HdSensorsUtil.trackTask(hdAName, taskName, digit, hdTaskResult, HdContextProperties())
}

/**
 * hd_aname is set explicitly to "" rather than left unset. The overload that takes two resource
 * ids also ends up here.
 */
fun trackHdEventButtonClick(context: Context?, title: String, hd_name: String) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = title
    click.hd_name = hd_name
    click.hd_aname = ""
    click.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

/**
 * The receiver is non-null, so unlike the Context? overloads there is no null guard.
 */
fun Context.trackHdEventButtonClickAll(title: String, hdAName: String, hdName: String, hdModule: String, hdTabName: String) {
    val click = HdClick()
    click.hd_title = title
    click.hd_aname = hdAName
    click.hd_name = hdName
    click.hd_module = hdModule
    click.hd_tab_name = hdTabName
    click.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
}


fun trackHdEventButtonClick(context: Context?, title: String, hdAName: String, hdName: String) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = title
    click.hd_name = hdName
    click.hd_aname = hdAName
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

fun trackHdEventButtonTabNameClick(context: Context?, title: String, hdAName: String, hdName: String, hd_tab_name: String) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = title
    click.hd_name = hdName
    click.hd_aname = hdAName
    click.hd_tab_name = hd_tab_name
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

fun trackHdEventButtonClick(context: Context?, title: String, hdAName: String, hdName: String, hdModule: String) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = title
    click.hd_name = hdName
    click.hd_aname = hdAName
    click.hd_module = hdModule
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

/**
 * Goes through AppContext.context to the overload that takes a context and three Strings.
 */
fun trackHdEventButtonClick(title: String, hd_aname: String, hd_name: String) =
        trackHdEventButtonClick(AppContext.context, title, hd_aname, hd_name)

/**
 * @param titleId 弹窗标题(是什么弹窗)
 * @param hdNameId 点击按钮描述
 *
 */
fun trackHdEventButtonClick(@StringRes titleId: Int, @StringRes hdNameId: Int) =
        trackHdEventButtonClick(AppContext.context, titleId, hdNameId)

/**
 * Falls through to the three-String overload, so hd_aname is sent as "".
 */
fun trackHdEventButtonClick(context: Context?, @StringRes titleId: Int, @StringRes hdNameId: Int) {
    if (context == null) return
    val title = context.getString(titleId)
    val hdName = context.getString(hdNameId)
    trackHdEventButtonClick(context, title, hdName)
}

/**
 * @param titleId 弹窗标题(是什么弹窗)
 * @param anameId 点击按钮描述
 *
 */
fun trackHdEventButtonClick(@StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int) =
        trackHdEventButtonClick(AppContext.context, titleId, anameId, nameId)

/**
 * Arguments arrive as title, aname, name and are assigned in a different order. Each id still goes
 * to its own field.
 */
fun trackHdEventButtonClick(context: Context?, @StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = context.getString(titleId)
    click.hd_name = context.getString(nameId)
    click.hd_aname = context.getString(anameId)
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

fun Context.trackHdEventButtonClickAll(@StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int, @StringRes moduleId: Int, @StringRes tabNameId: Int) {
    val click = HdClick()
    click.hd_title = getString(titleId)
    click.hd_aname = getString(anameId)
    click.hd_name = getString(nameId)
    click.hd_module = getString(moduleId)
    click.hd_tab_name = getString(tabNameId)
    click.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
}

fun Context.trackHdEventTabButtonClickId(@StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int, @StringRes tabNameId: Int) {
    val click = HdClick()
    click.hd_name = getString(nameId)
    click.hd_aname = getString(anameId)
    click.hd_title = getString(titleId)
    click.hd_tab_name = getString(tabNameId)
    click.hd_click_type = HdClickType.Button
    HdSensorsUtil.trackHdEventClick(click, HdContextProperties())
}

fun trackHdEventButtonClick(context: Context?, @StringRes titleId: Int, @StringRes anameId: Int, @StringRes nameId: Int, @StringRes moduleId: Int) {
    if (context == null) return
    val click = HdClick()
    click.hd_title = context.getString(titleId)
    click.hd_name = context.getString(nameId)
    click.hd_aname = context.getString(anameId)
    click.hd_module = context.getString(moduleId)
    click.hd_click_type = HdClickType.Button

    HdSensorsUtil.trackHdEventClick(
            click,
            HdContextProperties()
    )
}

/**
 * Only aname and channel are resource ids. share_name is sent as given.
 */
fun trackHdEventShare(context: Context?, @StringRes anameId: Int, @StringRes channelId: Int, share_name: String) {
    if (context == null) return
    val share = HdShare()
    share.hd_aname = context.getString(anameId)
    share.hd_channel = context.getString(channelId)
    share.hd_shared_name = share_name
    HdSensorsUtil.trackHdEventShare(share, HdContextProperties())
}

/**
 * The only event in this file that carries the A/B group property.
 */
fun trackHdEventCashier(context: Context?, hdCashierTitle: String, hdCashierName: String, subItem: String) {
    if (context == null) return
    val cashier = HdCashier()
    cashier.hd_title = hdCashierTitle
    cashier.hd_name = hdCashierName
    cashier.hd_subitem = subItem
    HdSensorsUtil.trackHdEventCashier(cashier, getAbHdContextProperties())
}
