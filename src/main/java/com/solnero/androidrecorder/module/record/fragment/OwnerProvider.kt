/*
 * Calls the given producer on every invocation and returns its result uncached. Since VM may be
 * nullable, a null owner passes through.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider<VM : ViewModelStoreOwner?>(private val producer: () -> VM) :
    () -> VM {
    override fun invoke(): VM {
        return producer()
    }
}
