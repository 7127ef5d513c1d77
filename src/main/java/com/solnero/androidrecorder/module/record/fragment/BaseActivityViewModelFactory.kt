/*
 * Gives the host activity's default ViewModelProvider.Factory each time it is invoked;
 * requireActivity makes any call before the fragment attaches throw.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class BaseActivityViewModelFactory(
   private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      return fragment.requireActivity().defaultViewModelProviderFactory
   }
}
