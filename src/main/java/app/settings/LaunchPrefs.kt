/*
 * Wraps an injected SPUtils store with typed getters and setters for two launch-related values:
 * the first-launch day of the week and a renewal pop-up flag. Each is kept under a private key
 * from the companion object so readers and writers agree.
 */
package app.settings

import com.blankj.utilcode.util.SPUtils

class LaunchPrefs(private val spUtils: SPUtils) {

    /**
     * 获取 首次启动日是星期几
     *
     * @return 默认初始值 -1
     */
    fun getFirstLaunchDayOfWeek(): Int {
        return spUtils.getInt(KEY_FIRST_LAUNCH_DAY_OF_WEEK, -1)
    }

    /**
     * 设置 首次启动日是星期几
     */
    fun setFirstLaunchDayOfWeek(dayOfWeek: Int) {
        spUtils.put(KEY_FIRST_LAUNCH_DAY_OF_WEEK, dayOfWeek)
    }

    /**
     * 获取 是否 已经应用续费提示窗
     */
    fun isRenewalPopUpWindow(): Boolean {
        return spUtils.getBoolean(KEY_IS_RENEWAL_POP_UP_WINDOW)
    }

    /**
     * 设置 续费提示窗
     */
    fun setRenewalPopUpWindow(show: Boolean) {
        spUtils.put(KEY_IS_RENEWAL_POP_UP_WINDOW, show)
    }

    companion object {
        private const val KEY_FIRST_LAUNCH_DAY_OF_WEEK = "first_launch_day_of_week"
        private const val KEY_IS_RENEWAL_POP_UP_WINDOW = "is_renewal_pop_up_window"
    }

}
