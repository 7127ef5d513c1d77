/*
 * Supplies CreationExtras for view-model creation in fallback order. The given producer's result
 * comes first, then the owner's default extras if the owner implements
 * HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        var defaultViewModelCreationExtras: CreationExtras? = null

        if (extrasProducer != null) {
            defaultViewModelCreationExtras = extrasProducer()
            if (defaultViewModelCreationExtras != null) {
                return defaultViewModelCreationExtras
            }
        }
        // The lazy owner is resolved only here, when no producer is set or it yields null. An
        // owner without a default factory falls through to Empty.
        defaultViewModelCreationExtras =
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        if (defaultViewModelCreationExtras != null) return defaultViewModelCreationExtras
        return CreationExtras.Empty
    }
}
