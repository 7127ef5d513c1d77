package com.solnero.androidrecorder.view.dialog

import androidx.lifecycle.x_2

class DialogLiveDataState {
  private var integerLiveData = x_2<Int>()
  private var booleanLiveData = x_2<Boolean>()

  fun getBooleanLiveData(): x_2<Boolean> {
    return booleanLiveData
  }

  fun getIntegerLiveData(): x_2<Int> {
    return integerLiveData
  }

  /**
   * Replaces the held instance. Objects returned earlier by the getters keep their old reference.
   */
  fun setBooleanLiveData(booleanLiveData: x_2<Boolean>) {
    this.booleanLiveData = booleanLiveData
  }

  fun setIntegerLiveData(integerLiveData: x_2<Int>) {
    this.integerLiveData = integerLiveData
  }
}
