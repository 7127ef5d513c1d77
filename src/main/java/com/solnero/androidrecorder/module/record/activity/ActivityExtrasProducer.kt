/*
 * Supplies ViewModel creation extras on demand: the optional producer's result when one was
 * passed, otherwise the activity's default creation extras.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer constructor(private val extrasProducer:  Function0<CreationExtras>?,private val activity: ComponentActivity):Function0<CreationExtras> {

    override fun  invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.getDefaultViewModelCreationExtras()
    }

}
