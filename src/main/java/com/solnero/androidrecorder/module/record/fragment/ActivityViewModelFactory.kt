/*
 * Yields the host activity's default ViewModelProvider.Factory on each call; calling it before the
 * fragment is attached throws through requireActivity.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ActivityViewModelFactory(
   private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      return fragment.requireActivity().defaultViewModelProviderFactory
   }
}
