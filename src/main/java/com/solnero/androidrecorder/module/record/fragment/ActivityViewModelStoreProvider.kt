/*
 * Lets a fragment's ViewModels share its host Activity's scope.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// 返回宿主Activity的ViewModelStore
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
  /**
   * Throws if invoked while the fragment is detached from its Activity.
   */
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
