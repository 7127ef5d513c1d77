/*
 * Forwards each Double call to the activity's refreshVolume, as a plain function.
 */
package com.solnero.androidrecorder.module.record.activity

internal class RefreshVolumeReference(
    private val receiver: RecordAndTranslatingActivity,
) : (Double) -> Unit {
    override fun invoke(p1: Double) = receiver.refreshVolume(p1)
}
