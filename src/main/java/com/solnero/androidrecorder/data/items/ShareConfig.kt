/*
 * Share retention period of one week, in hours and seconds.
 */
package com.solnero.androidrecorder.data.items

import java.util.concurrent.TimeUnit

class ShareConfig {
    companion object {
        const val SHARE_KEEP_HOURS = 24 * 7
        /**
         * 168 hours × 3600 = 604800 seconds.
         */
        val SHARE_KEEP_SECOND = TimeUnit.HOURS.toSeconds(SHARE_KEEP_HOURS.toLong())
    }
}
