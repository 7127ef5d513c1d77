/*
 * Supplies the activity's default ViewModelProvider factory on demand, asking the activity again
 * on every invocation instead of holding a factory.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer constructor(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {

    public override fun invoke(): ViewModelProvider.Factory {
        return  activity.getDefaultViewModelProviderFactory()
    }

}
