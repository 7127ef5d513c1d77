/*
 * Persists a single showed_np_desc flag in the notification_permission SPUtils file, reading false
 * until it is set.
 */
package com.solnero.androidrecorder.notification

import com.blankj.utilcode.util.SPUtils

object NotificationDescPrefs {
    private val prefs = SPUtils.getInstance("notification_permission")

    fun isShowed(): Boolean {
        return prefs.getBoolean("showed_np_desc", false)
    }

    fun setShowed(showed: Boolean) {
        prefs.put("showed_np_desc", showed)
    }
}
