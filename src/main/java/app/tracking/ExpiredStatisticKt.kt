package app.tracking

import com.solnero.androidrecorder.R

/**
 * The statistic title of the VIP renewal reminder's confirm: the VIP has expired, or is about to expire.
 */
fun getExpiredStatisticId(expired: Boolean): Int {
    return if (expired) R.string.statistic_expired else R.string.statistic_to_expire
}
