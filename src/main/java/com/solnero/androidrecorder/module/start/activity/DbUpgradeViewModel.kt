/*
 * A view model built on BaseViewModel that keeps a private Boolean LiveData for upgrade status.
 */
package com.solnero.androidrecorder.module.start.activity

import androidx.lifecycle.MutableLiveData

import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

class DbUpgradeViewModel : BaseViewModel() {
    private val upgradeStatus = MutableLiveData<Boolean>()

    companion object {

    }
}
