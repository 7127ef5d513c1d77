package timeformat

import util.time.TimeFormatUtils

/** A duration or position in milliseconds as minutes:seconds, e.g. 75000 -> "01:15". */
fun Long.toStrTimeWithoutHour(): String = TimeFormatUtils.formatMillis(this, "mm:ss")
