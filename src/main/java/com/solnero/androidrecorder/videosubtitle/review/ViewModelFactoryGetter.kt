/*
 * Supplies the activity's default ViewModelProvider factory on demand, reading it at each call
 * rather than at construction.
 */
package com.solnero.androidrecorder.videosubtitle.review

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
