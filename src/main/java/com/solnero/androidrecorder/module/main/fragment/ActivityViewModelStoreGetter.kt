/*
 * Hands out the hosting activity's ViewModelStore, so models kept there outlive the fragment.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
