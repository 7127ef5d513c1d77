/*
 * Exposes, as a suspend function for coroutine callers, the display of the fragment's online
 * service dialog through DialogUtils.showSafely.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.util4.DialogUtils

internal class InitClickListenersCoroutine(
    private val fragment: ToolsFragment
) {

    suspend fun run() {
        DialogUtils.showSafely(fragment.mOnlineServiceDialog)
    }
}
