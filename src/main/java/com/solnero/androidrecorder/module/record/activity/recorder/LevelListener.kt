/*
 * Declares a single callback that receives a new level value as a Double.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

interface LevelListener {
	fun onLevelChanged(level: Double)
}
