/*
 * Picks the ViewModelProvider.Factory for view-model creation. It uses the owner's default factory
 * when the owner implements HasDefaultViewModelProviderFactory, otherwise the fragment's own
 * default factory.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on the first call.
        val ownerProducer = owner.value

        return (if (ownerProducer is HasDefaultViewModelProviderFactory) ownerProducer.defaultViewModelProviderFactory else null)
            ?: fragment.defaultViewModelProviderFactory
    }
}
