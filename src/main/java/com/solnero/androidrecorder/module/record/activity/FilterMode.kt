/*
 * Enumerates three filter modes: NONE, ERROR and ALL.
 */
package com.solnero.androidrecorder.module.record.activity

enum class FilterMode {
    NONE,
    ERROR,
    ALL
}
