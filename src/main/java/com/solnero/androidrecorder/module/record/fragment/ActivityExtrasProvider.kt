/*
 * Returns CreationExtras from the given producer when one is set, and falls back to the fragment's
 * host activity defaults when it is not.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ActivityExtrasProvider(
   private val extrasProducer: Function0<CreationExtras>?,
   private val fragment: Fragment
) : Function0<CreationExtras> {
   override fun invoke(): CreationExtras {
      val producer = extrasProducer
      if (producer != null) {
         val extras = producer.invoke()
         if (extras != null) {
            return extras
         }
      }

      // Reached when no producer was given; requireActivity throws if the fragment is detached at
      // call time.
      return fragment.requireActivity().defaultViewModelCreationExtras
   }
}
