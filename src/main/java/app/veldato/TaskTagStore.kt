package app.veldato

import com.welbevel.utilslib.utils.SpUtils

/**
 * Keeps one task tag under key "task_tag" in the "DebugSp" preference file.
 */
object TaskTagStore {
    private val sp: SpUtils by lazy { SpUtils.getInstance("DebugSp") }

    fun getTaskTag(): String {
        return sp.getString("task_tag")
    }

    fun setTaskTag(taskTag: String) {
        sp.putString("task_tag", taskTag)
    }
}
