/*
 * Supplies the activity's ViewModelStore on demand, so ViewModels resolved through it are scoped
 * to that activity.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer constructor(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {

    override fun  invoke(): ViewModelStore {
        return activity.getViewModelStore();
    }
}
