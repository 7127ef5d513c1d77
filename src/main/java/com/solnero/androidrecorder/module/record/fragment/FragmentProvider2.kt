/*
 * Returns the wrapped fragment itself on every call, so it can be passed where a fragment producer
 * is expected.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentProvider2(
   private val fragment: Fragment
) : Function0<Fragment> {
   override fun invoke(): Fragment {
      return fragment
   }
}
