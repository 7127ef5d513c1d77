/*
 * Produces creation extras lazily for ViewModel lookup, returning the given producer's extras if
 * it exists and the activity's defaults when it is null.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer constructor(private val extrasProducer:  Function0<CreationExtras>?,private val activity: ComponentActivity):Function0<CreationExtras> {

    override fun  invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.getDefaultViewModelCreationExtras()
    }

}
