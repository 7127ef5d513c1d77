/*
 * Starts the initial configuration work: it requests product info first and then sends the
 * broadcast that starts the background loop.
 */
package com.solnero.androidrecorder.module.main.activity

import app.main.ext.requestProductInfo
import app.broadcast.BroadcastSender

internal class InitConfigsCoroutine {
    operator fun invoke() {
        requestProductInfo()
        BroadcastSender.sendBackgroundLoopStart()
    }
}
