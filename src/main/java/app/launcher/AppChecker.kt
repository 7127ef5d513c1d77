/*
 * Java-callable static wrappers around the Context install checks for two fixed packages.
 */
package app.launcher

import android.content.Context

object AppChecker {

    @JvmStatic
    fun isQqInstalled(context: Context): Boolean {
        return context.isQqInstalled()
    }


    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean {
        return context.isWeChatInstalled()
    }

}
