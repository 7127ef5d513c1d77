package app.reactive;

import io.reactivex.n_2;

public abstract class KeyedObservable<K, T> extends n_2<T> {

    /**
     * Set once at construction and visible only within this package.
     */
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }

}
