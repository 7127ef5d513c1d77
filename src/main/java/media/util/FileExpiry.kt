package media.util

import app.util.DateUtils

/**
 * The new-file marker of a list row lasts for the day the file was made or changed: once the
 * server's day has moved past the day of [time], the mark has expired (the app's day rule,
 * [DateUtils.isExpiredDays]).
 */
fun isExpired(time: Long): Boolean = DateUtils.isExpiredDays(time)
