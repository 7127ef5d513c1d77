/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels built with it live in that
 * store.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
