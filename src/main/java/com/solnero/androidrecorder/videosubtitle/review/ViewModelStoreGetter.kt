/*
 * Supplies the activity's ViewModelStore, so view models are scoped to that activity.
 */
package com.solnero.androidrecorder.videosubtitle.review

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
