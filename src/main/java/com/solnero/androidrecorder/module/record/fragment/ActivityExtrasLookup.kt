/*
 * Supplies the CreationExtras for building a view model: a caller-given producer's extras when a
 * producer is set, otherwise the host activity's default extras.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ActivityExtrasLookup(
   private val extrasProducer: (() -> CreationExtras)?,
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

      // requireActivity throws if the fragment is not attached to an activity.
      return fragment.requireActivity().defaultViewModelCreationExtras
   }
}
