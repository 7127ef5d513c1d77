/*
 * Base view model that can observe a ViewCallbackEmitter and collects subscriptions that are
 * disposed on the ON_DESTROY lifecycle event. finishSubject is a PublishSubject, so only
 * subscribers present at the moment of an emission receive it.
 */
package com.solnero.androidrecorder.module.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.garradex.ViewCallbackEmitter
import app.garradex.ViewCallbackObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * lifecycleDisposables is cleared on ON_DESTROY, but only if this instance has been added as a
 * lifecycle observer.
 */
open class BaseViewModel : ViewModel(), ViewCallbackObserver {

    private var viewCallback: ViewCallbackEmitter? = null
    private val lifecycleDisposables = CompositeDisposable()
    val finishSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Registers this instance as an observer of the emitter, for example one a fragment obtains
     * through bindLifecycle.
     */
    open fun setViewCallback(viewCallbackEmitter: ViewCallbackEmitter) {
        this.viewCallback = viewCallbackEmitter
        viewCallback?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearBaseLifecycleSubscriptions() {
        lifecycleDisposables.clear()
    }

    /**
     * Disposables added here stay alive until clearBaseLifecycleSubscriptions runs.
     */
    open fun addLifecycleSubscription(disposable: Disposable) {
        lifecycleDisposables.add(disposable)
    }

}
