package com.solnero.androidrecorder.module.base.dialog

import aj.a_2

import android.os.Bundle

import androidx.fragment.app._DialogFragment
import androidx.lifecycle.q_2

abstract class AbsDialog : _DialogFragment(), q_2 {
    private val compositeDisposable = a_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this instance to lifecycle.a; the class implements q_2 for that call.
        lifecycle.a(this)
    }

    override fun onDestroy() {
        compositeDisposable.e()
        super.onDestroy()
    }
}
