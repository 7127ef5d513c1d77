/*
 * Context extensions that check whether two fixed packages are installed and start a named
 * activity in each. The check functions ask the package manager for package info. The launch
 * functions all go through launchApp, which builds an explicit main-launcher intent for the given
 * component.
 */
package app.launcher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

fun Context.launchApp(pkg: String, cls: String) {
    val intent = Intent()
    val cmp = ComponentName(pkg, cls)
    intent.action = "android.intent.action.MAIN"
    intent.addCategory("android.intent.category.LAUNCHER")
    // Android requires this flag when starting an activity from a context that is not an activity,
    // such as an application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    intent.component = cmp
    this.startActivity(intent)
}


fun Context.isQqInstalled(): Boolean {
    val packageManager = packageManager
    return try {
        val packageInfo =
            packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_GIDS)
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }
}


fun Context.isWeChatInstalled(): Boolean {
    val packageManager = packageManager
    return try {
        val packageInfo =
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS)
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        false
    }
}


fun Context.launchQq() {
    launchApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.HomeActivity")
}

fun Context.launchWeChat() {
    launchApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
}
