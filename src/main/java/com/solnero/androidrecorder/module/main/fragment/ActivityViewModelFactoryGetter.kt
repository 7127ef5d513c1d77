/*
 * Returns the hosting activity's default view model factory on every call; requireActivity throws
 * if the fragment is detached.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryGetter(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
