package com.solnero.androidrecorder.module.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.garradex.ViewCallbackEmitter
import app.garradex.ViewCallbackObserver

/**
 * lifecycleDisposables gets e() on ON_DESTROY, but only if this instance has been added as a
 * lifecycle observer.
 */
open class BaseViewModel : ViewModel(), ViewCallbackObserver {

    private var viewCallback: ViewCallbackEmitter? = null
    private val lifecycleDisposables = aj.a_2()
    val finishSubject: tj.a_2<Int> = tj.a_2.c()

    /**
     * Each call adds this view model as an observer of the given emitter.
     */
    open fun setViewCallback(viewCallbackEmitter: ViewCallbackEmitter) {
        this.viewCallback = viewCallbackEmitter
        viewCallback?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearBaseLifecycleSubscriptions() {
        lifecycleDisposables.e()
    }

    open fun addLifecycleSubscription(disposable: aj.b_2) {
        lifecycleDisposables.b(disposable)
    }

}
