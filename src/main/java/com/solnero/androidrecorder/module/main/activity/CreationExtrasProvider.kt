/*
 * Supplies CreationExtras for view model creation, preferring a provider given by the caller and
 * otherwise using the activity's defaults.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(
    private val provider: (Function0<CreationExtras>)?,
    private val activity: ComponentActivity,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * A null provider falls back to the activity's default extras, while a non-null provider is
     * invoked again on each call.
     */
    override fun invoke(): CreationExtras = provider?.invoke() ?: activity.getDefaultViewModelCreationExtras()
}
