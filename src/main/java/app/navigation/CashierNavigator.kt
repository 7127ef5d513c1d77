/*
 * Opens the paid-membership cashier screen PayLocalActivity and rebuilds its arguments on arrival.
 * gotoPayLocal resolves string resources and startPayLocalAt reorders parameters, and both end in
 * startPayLocal. startPayLocalShortcut repeats the same checks with a caller-chosen shortcut flag.
 * Each launcher puts that flag and a PayActivityArgUseCase into the intent. getPayArgs, run on the
 * opened activity, reads the flag first and either builds fixed arguments or returns the stored
 * ones.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.usecase.pay.PayActivityArgUseCase
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity
import app.util.Logger
import app.net.NetworkUtils
import app.prefs3.AppContext
import app.prefs3.AppSettings
import app.prefs3.UserSession
import ui.toast.ToastManager
import app.util4.ActivityUtils

/**
 * 会员付费（收银台）相关导航：
 * - PayLocalActivity（收银台）：[gotoPayLocal] / [startPayLocal] / [startPayLocalAt] / [startPayLocalShortcut]
 * - [getPayArgs]：从 intent 中恢复收银台页需要的会员付费页面参数
 */

object CashierNavigator {

/**
 * 组装「价格包 + 收银台标题」字符串。
 *
 * @param isRetention 是否是留存收银台（影响后缀文案）。
 */
fun buildPayTitle(isRetention: Boolean = false): String {
    val ctx = AppContext.context
    val pricePackage = AppSettings.getInstance().getAppName(ctx)
    val suffix = if (isRetention) {
        ctx.getString(R.string.hd_main_common_cashier_title_retention) // 留存收银标题
    } else {
        ctx.getString(R.string.statistic_cashier) // 收银标题
    }
    // The parts are joined by a literal plus sign: app name A and suffix B give "A+B".
    return "$pricePackage+$suffix"
}


/**
 * 进入收银页 [PayLocalActivity]，标题/埋点参数以字符串资源 id 传入，
 * 取出字符串后交给 [startPayLocal]。
 */
fun gotoPayLocal(
    activity: Activity?,
    hdCashierTitle: Int,
    hdCashierName: Int,
    hdSubItem: Int,
    sourcePage: EnBuySourcePage
) {
    Logger.log("GotoActivityUtil", "gotoPayLocalActivity   statisticTitle:")
    // The null check comes before the getString calls because they need the activity; requestCode
    // is always passed as 1.
    if (activity == null) return
    val cashierTitle = activity.getString(hdCashierTitle) // 收银标题
    val cashierName = activity.getString(hdCashierName) // 埋点页标题
    val subItem = activity.getString(hdSubItem) // 会员埋点编码
    startPayLocal(activity, requestCode = 1, cashierTitle, cashierName, subItem, sourcePage)
}

/**
 * 启动 [PayLocalActivity]。
 *
 * 校验：网络不可用 / 已是全路径 VIP 均 toast 提示并直接返回；
 * 启动：通过 [Activity.startActivity] 启动，`requestCode` 不参与启动，
 * 携带 extra —— `key.start.from.shortCut`（Boolean）与 `key.data`（PayActivityArgUseCase）。
 */
fun startPayLocal(
    activity: Activity?,
    requestCode: Int,
    hdCashierTitle: String,
    hdCashierName: String,
    hdSubItem: String,
    sourcePage: EnBuySourcePage
) {
    Logger.log("GotoActivityUtil", "gotoPayLocalActivity   statisticTitle:")
    // Checks run in order: a null or not-alive activity returns silently, no network shows a
    // toast, then an all-ways VIP shows another toast; the activity starts only if all three pass.
    if (activity == null || !ActivityUtils.isAlive(activity)) return

    if (!NetworkUtils.isNetworkAvailable()) { // 网络不可用，提示无网络
        ToastManager.showNonEmptyMessage(activity.getString(R.string.str_no_network)) // 无网络
        return
    }

    val session = UserSession.getInstance()
    // Both flags must be true to block, so a VIP without isAllWaysVip still reaches the cashier.
    if (session.isVip && session.isAllWaysVip) {
        ToastManager.showTextResourceAlt(R.string.str_all_ways_vip) // 全路径VIP
        return
    }

    val intent = Intent(activity, PayLocalActivity::class.java)
    // The flag is always false here, so getPayArgs takes the key.data branch.
    intent.putExtra("key.start.from.shortCut", false)
    intent.putExtra(
        "key.data", PayActivityArgUseCase(
            hdCashierTitle, hdCashierName, hdSubItem, sourcePage,
            fromShotCut = false
        )
    )

    activity.startActivity(intent)
}

/**
 * 带 `requestCode`（默认 1）的会员页跳转，委托给 [startPayLocal]。
 */
fun startPayLocalAt(
    activity: Activity?,
    hdCashierTitle: String,
    hdCashierName: String,
    hdSubItem: String,
    sourcePage: EnBuySourcePage,
    requestCode: Int = 1
) {
    // Same as startPayLocal, with requestCode moved last so it can default to 1.
    startPayLocal(activity, requestCode, hdCashierTitle, hdCashierName, hdSubItem, sourcePage)
}

/**
 * 打开收银页 [PayLocalActivity]，会员埋点参数由调用方决定。
 *
 * @param fromShortcut 是否从快捷方式启动。
 */
fun startPayLocalShortcut(
    activity: Activity?,
    fromShortcut: Boolean,
    hdCashierTitle: String,
    hdCashierName: String,
    hdSubItem: String,
    sourcePage: EnBuySourcePage
) {
    Logger.log("GotoActivityUtil", "gotoPayLocalActivity   statisticTitle:")
    if (activity == null || !ActivityUtils.isAlive(activity)) return

    if (!NetworkUtils.isNetworkAvailable()) { // 网络不可用，提示无网络
        ToastManager.showNonEmptyMessage(activity.getString(R.string.str_no_network)) // 无网络
        return
    }

    val session = UserSession.getInstance()
    if (session.isVip && session.isAllWaysVip) {
        ToastManager.showTextResourceAlt(R.string.str_all_ways_vip) // 全路径VIP
        return
    }

    val intent = Intent(activity, PayLocalActivity::class.java)
    // Unlike startPayLocal, the caller chooses this flag; when it is true, getPayArgs ignores
    // key.data and builds its own arguments.
    intent.putExtra("key.start.from.shortCut", fromShortcut)
    intent.putExtra(
        "key.data", PayActivityArgUseCase(
            hdCashierTitle, hdCashierName, hdSubItem, sourcePage,
            fromShotCut = false
        )
    )
    activity.startActivity(intent)
}

/**
 * Reads the current activity's launch intent. It is declared inside CashierNavigator, so it can be
 * called only with that object in scope.
 */
fun Activity.getPayArgs(): PayActivityArgUseCase {
    val isStartFromShortCut = intent.getBooleanExtra("key.start.from.shortCut", false)
    if (isStartFromShortCut) {
        // Shortcut launches get fixed statistics strings, the app name as the sub-item and
        // RECORD_AND_TRANSLATING as the source page.
        val hdCashierTitle = getString(R.string.statistic_public_entrance)
        val hdCashierName = getString(R.string.statistic_uninstall_title)
        val hdSubItem = AppSettings.getInstance().getAppName(this)
        return PayActivityArgUseCase(
            hdCashierTitle, hdCashierName, hdSubItem,
            EnBuySourcePage.RECORD_AND_TRANSLATING, fromShotCut = true
        )
    } else {
        // Without the shortcut flag, the intent must carry key.data; if the extra is missing, this
        // non-null cast throws.
        return intent.getSerializableExtra("key.data") as PayActivityArgUseCase
    }
}
}
