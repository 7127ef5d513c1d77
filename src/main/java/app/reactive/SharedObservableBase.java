/*
 * Abstract RxJava ConnectableObservable whose subclasses supply connect; refCount wraps it so the
 * source connects on the first subscriber and disconnects once all subscribers dispose.
 */
package app.reactive;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.operators.observable.ObservableRefCount;

import io.reactivex.Observable;

import io.reactivex.observables.ConnectableObservable;

import io.reactivex.plugins.RxJavaPlugins;

public abstract class SharedObservableBase<T> extends ConnectableObservable<T> {

    public abstract void connect(Consumer<? super Disposable> disp);

    /**
     * Each call builds a new ObservableRefCount around this observable, passed through RxJavaPlugins.onAssembly.
     */
    public Observable<T> refCount() {
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(this));
    }
}
