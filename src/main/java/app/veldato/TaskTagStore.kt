/*
 * Reads and writes a single string under the task_tag key of the DebugSp preference file.
 */
package app.veldato

import com.blankj.utilcode.util.SPUtils

object TaskTagStore {
    private val sp: SPUtils by lazy { SPUtils.getInstance("DebugSp") }

    fun getTaskTag(): String {
        return sp.getString("task_tag")
    }

    fun setTaskTag(taskTag: String) {
        sp.put("task_tag", taskTag)
    }
}
