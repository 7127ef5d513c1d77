/*
 * Resolves CreationExtras in the same order as CreationExtrasProvider: a non-null result from the
 * producer wins, then the owner's default extras, then CreationExtras.Empty.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasWithDefaultsProvider(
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
        // The owner is resolved only after the producer check, so a producer that returns extras
        // never triggers the lazy owner.
        val owner = owner.value
        defaultViewModelCreationExtras =
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        if (defaultViewModelCreationExtras != null) return defaultViewModelCreationExtras
        return CreationExtras.Empty
    }
}
