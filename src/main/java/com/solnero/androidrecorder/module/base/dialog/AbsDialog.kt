package com.solnero.androidrecorder.module.base.dialog

import io.reactivex.disposables.CompositeDisposable

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleObserver

abstract class AbsDialog : DialogFragment(), LifecycleObserver {
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds this instance as a lifecycle observer; the class implements LifecycleObserver for that call.
        lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
