/*
 * Returns the ViewModelStore of a lazily resolved owner; reading ownerLazy.value resolves the
 * owner only when a store is first needed.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class OwnerViewStoreProvider(
   private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
   override fun invoke(): ViewModelStore {
      return ownerLazy.value.viewModelStore
   }
}
