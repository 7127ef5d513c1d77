package com.solnero.androidrecorder.module.record.activity

/**
 * Base of the wave editing screen (the audio split, its only subclass): its Hilt base injects the
 * screen's fields; the screen reads its arguments in [onInitView] once its content is set.
 */
abstract class BaseWaveActivity : Hilt_AudioSplitActivity() {
    /** Reads the screen's arguments (file path, title) and prepares its views. */
    abstract fun onInitView()
}
