/*
 * Hands out the view model creation extras, preferring the supplied producer and falling back to
 * the activity's defaults when none is given.
 */
package com.solnero.androidrecorder.videosubtitle.review

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
