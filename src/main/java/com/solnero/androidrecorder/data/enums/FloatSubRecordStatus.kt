/*
 * Three recording states, start, continue and pause, as plain constants.
 */
package com.solnero.androidrecorder.data.enums

enum class FloatSubRecordStatus {
    START, CONTINUE, PAUSE
}
