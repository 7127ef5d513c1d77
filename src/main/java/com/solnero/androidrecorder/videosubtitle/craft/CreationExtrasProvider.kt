/*
 * Supplies CreationExtras for building a ViewModel: the given producer's result when the producer
 * exists and returns non-null, otherwise the activity's default extras.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
