/*
 * Keeps one flag in the "tools_func" SPUtils store for whether to show the AI video dialog; it
 * reads true until set.
 */
package app.prefs3

import com.blankj.utilcode.util.SPUtils

object ToolsPrefs {

    private val prefs = SPUtils.getInstance("tools_func")

    fun setShowAiVideoDialog(isShow: Boolean) {
        prefs.put(
            "is_show_ai_video_dialog",
            isShow
        )
    }

    fun isShowAiVideoDialog(): Boolean {
        return prefs.getBoolean(
            "is_show_ai_video_dialog",
            true
        )
    }

}
