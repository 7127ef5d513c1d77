/*
 * Reacts to a domain check for MainActivity: an unreachable result opens the online server web
 * page, and a reachable result is ignored.
 */
package com.solnero.androidrecorder.module.main.activity

import app.navigation.GotoActivityUtil
import app.domain.DomainChecker

class ReceiverUpdateListener internal constructor(
    private val activity: MainActivity,
) : DomainChecker.DomainCheckListener {
    override fun onUnreachable(result: DomainChecker.CheckResult) {
        GotoActivityUtil.gotoOnlineServerWeb(activity)
    }

    override fun onReachable(result: DomainChecker.CheckResult) {
    }
}
