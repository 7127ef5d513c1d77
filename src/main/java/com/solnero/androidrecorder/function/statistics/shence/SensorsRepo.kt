/*
 * Stores in the "sensors_repo" preferences file whether the activation event was reported, so the
 * flag persists across app restarts.
 */
package com.solnero.androidrecorder.function.statistics.shence

import com.blankj.utilcode.util.SPUtils

object SensorsRepo {

    private const val ACTIVATION_EVENT_REPORTED = "activation_event_reported"

    private val spUtils: SPUtils = SPUtils.getInstance("sensors_repo")

    fun isActivationEventReported(): Boolean {
        // Gives false when the key was never written.
        return spUtils.getBoolean(ACTIVATION_EVENT_REPORTED)
    }

    fun setActivationEventReported(reported: Boolean) {
        spUtils.put(ACTIVATION_EVENT_REPORTED, reported)
    }
}
