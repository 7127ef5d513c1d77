/*
 * Asks MainActivity's view model, if one exists, to sync payment against a fixed primary and
 * backup domain mapping, and reports reachability to a ReceiverUpdateListener.
 */
package com.solnero.androidrecorder.module.main.activity

import app.domain.DomainChecker

internal class OnReceiveUpdateCoroutine(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        activity.viewModel?.syncPayment(
            DomainChecker.DomainMapping(
                "api-main.example", listOf("api-backup.example"),
                true, "20-201",
            ),
            ReceiverUpdateListener(activity),
        )
    }
}
