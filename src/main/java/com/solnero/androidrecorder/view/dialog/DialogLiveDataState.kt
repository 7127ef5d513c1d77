/*
 * Holds one Int and one Boolean MutableLiveData that callers read or replace through getters and
 * setters; replacing one leaves observers attached to the old instance, which no longer receives
 * new values.
 */
package com.solnero.androidrecorder.view.dialog

import androidx.lifecycle.MutableLiveData

class DialogLiveDataState {
  private var integerLiveData = MutableLiveData<Int>()
  private var booleanLiveData = MutableLiveData<Boolean>()

  fun getBooleanLiveData(): MutableLiveData<Boolean> {
    return booleanLiveData
  }

  fun getIntegerLiveData(): MutableLiveData<Int> {
    return integerLiveData
  }

  fun setBooleanLiveData(booleanLiveData: MutableLiveData<Boolean>) {
    this.booleanLiveData = booleanLiveData
  }

  fun setIntegerLiveData(integerLiveData: MutableLiveData<Int>) {
    this.integerLiveData = integerLiveData
  }
}
