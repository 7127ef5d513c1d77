/*
 * Pairs a start and end time with no defaults and no ordering check.
 */
package com.solnero.androidrecorder.data.items.config

data class RangeTimeItem(
    var startTime: Long,
    var endTime: Long
)
