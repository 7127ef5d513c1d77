/*
 * Returns the host activity's ViewModelStore, so view models obtained through it are scoped to the
 * activity; throws if the fragment is detached.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewStoreProvider(
   private val fragment: Fragment
) : Function0<ViewModelStore> {
   override fun invoke(): ViewModelStore {
      return fragment.requireActivity().viewModelStore
   }
}
