/*
 * Forwards to the given producer on every call and returns whichever ViewModelStoreOwner it
 * yields, with no caching.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewStoreProvider(
   private val producer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
   override fun invoke(): ViewModelStoreOwner {
      return producer.invoke()
   }
}
