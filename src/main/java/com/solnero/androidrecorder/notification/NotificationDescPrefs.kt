package com.solnero.androidrecorder.notification

import com.welbevel.utilslib.utils.SpHelper

object NotificationDescPrefs {
    private val prefs = SpHelper.create("notification_permission")

    /**
     * This reads false until setShowed(true) has been stored.
     */
    fun isShowed(): Boolean {
        return prefs.getBoolean("showed_np_desc", false)
    }

    fun setShowed(showed: Boolean) {
        prefs.putBoolean("showed_np_desc", showed)
    }
}
