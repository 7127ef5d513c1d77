/*
 * Shared function object, reachable only through instance, that makes a new TranslatingPresenter
 * each time it is invoked.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.record.presenter.TranslatingPresenter

internal class TranslatingPresenterFactory private constructor() : () -> TranslatingPresenter {
    override fun invoke(): TranslatingPresenter {
        return TranslatingPresenter()
    }

    companion object {
        val instance = TranslatingPresenterFactory()
    }
}
