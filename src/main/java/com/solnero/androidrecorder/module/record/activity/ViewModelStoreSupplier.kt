package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 提供 [ComponentActivity] 的 [ViewModelStore]。
 *
 * @property activity 提供 [ViewModelStore] 的 [ComponentActivity]
 */
class ViewModelStoreSupplier(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    /**
     * Read on every call; throws if called before the activity is attached to its Application.
     */
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
