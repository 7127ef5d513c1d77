/*
 * Holds an hour, minuter and second as mutable Ints; no range is checked.
 */
package com.solnero.androidrecorder.data.items.config

data class DayTimeItem(var hour: Int, var minuter: Int, var second: Int)
