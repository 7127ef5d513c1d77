package com.solnero.androidrecorder.view.seekbar

/** One scale point of ScrollSpeedSeekBar: its centre and the size of its label. */
data class SeekPoint(val x: Int, val y: Int, val label: String, val textWidth: Float, val textHeight: Float)
