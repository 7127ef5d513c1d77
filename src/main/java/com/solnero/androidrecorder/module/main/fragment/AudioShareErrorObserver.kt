/*
 * Logs each observed share error under the FileFragment tag, then toasts its app-exception
 * message.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.lifecycle.Observer
import app.error.toAppException
import app.util.Logger
import ui.toast.ToastManager

class AudioShareErrorObserver<T> : Observer<T?> {

    override fun onChanged(it: T?) {
        // The cast throws if the value is null or not a Throwable.
        val throwable = it as Throwable
        Logger.f("FileFragment", "audioShareModel  error: ${throwable.message}")
        ToastManager.showNonEmptyMessageAlt(throwable.toAppException().message)
    }

}
