/*
 * Shared function object, reachable only through instance, that makes a new RecordPresenter on
 * each call.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.core.record.presenter.RecordPresenter

internal class RecordPresenterFactory private constructor(): () -> RecordPresenter {
    override fun invoke(): RecordPresenter {
        return RecordPresenter()
    }
    companion object {
        val instance = RecordPresenterFactory()
    }
}
