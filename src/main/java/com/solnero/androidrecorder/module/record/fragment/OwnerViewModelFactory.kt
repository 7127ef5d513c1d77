/*
 * Picks the ViewModelProvider.Factory for view models kept in a lazily resolved
 * ViewModelStoreOwner, checking the owner's type each time it is invoked.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class OwnerViewModelFactory(
   private val fragment: Fragment,
   private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      // Reading value resolves the lazy owner here at the earliest, so the owner need not exist
      // until a factory is requested.
      val owner = ownerLazy.value
      // An owner that does not implement HasDefaultViewModelProviderFactory makes this null.
      val hasDefaultFactory = owner as? HasDefaultViewModelProviderFactory
      // Falls back to the fragment's own factory when the owner provides none
      return hasDefaultFactory?.defaultViewModelProviderFactory
         ?: fragment.defaultViewModelProviderFactory
   }
}
