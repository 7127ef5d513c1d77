/*
 * Logs each emitted error and shows its app-level message as a toast; emitted values must be
 * Throwables or the cast fails.
 */
package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.Observer
import app.error.toAppException
import ui.toast.ToastManager
import app.util.Logger

class ShareErrorObserver<T> : Observer<T> {
  override fun onChanged(it: T) {
    val e = it as Throwable
    Logger.error("AudioReviewFragment", "audioShareModel  error: ${e.message}")
    ToastManager.showNonEmptyMessageAlt(e.toAppException().message)
  }
}
