package app.reactive;

import aj.b_2;

import cj.f_2;

import ij.h2;

import io.reactivex.n_2;

import rj.a_2;

public abstract class SharedObservableBase<T> extends n_2<T> {

    public abstract void subscribeActual(f_2<? super b_2> disp);

    /**
     * Each call builds a new h2 around this observable, passed through a_2.n.
     */
    public n_2<T> share() {
        return a_2.n(new h2<>(this));
    }
}
