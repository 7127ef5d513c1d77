/*
 * Returns the lazy owner's ViewModelStore, resolving the owner on the first call and reading the
 * store afresh each time.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
