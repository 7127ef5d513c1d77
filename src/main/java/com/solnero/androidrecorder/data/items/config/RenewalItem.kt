/*
 * Holds showed and accepted flags plus a start and end time, defaulting to false and zero.
 */
package com.solnero.androidrecorder.data.items.config

data class RenewalItem(
    var showed: Boolean = false,

    var userAccept: Boolean = false,

    var startTime: Long = 0L,

    var endTime: Long = 0L
) {
    /**
     * Reads the current userAccept on each access.
     */
    val isUserAccept: Boolean
        get() {
            return userAccept
        }
}
