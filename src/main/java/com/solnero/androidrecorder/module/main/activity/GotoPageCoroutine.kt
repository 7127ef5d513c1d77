/*
 * Opens the MainActivity tab for page 1, 2 or 3; any other value, such as 7 or -1, opens tab 0.
 */
package com.solnero.androidrecorder.module.main.activity

internal class GotoPageCoroutine(
    private val page: Int,
    private val activity: MainActivity,
) {
    operator fun invoke() {
        when (page) {
            1 -> activity.navigateToTab(1)
            2 -> activity.navigateToTab(2)
            3 -> activity.navigateToTab(3)
            else -> activity.navigateToTab(0)
        }
    }
}
