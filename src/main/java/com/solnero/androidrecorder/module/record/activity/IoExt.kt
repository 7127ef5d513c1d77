/*
 * Runs a suspending block on Dispatchers.IO, suspending the caller until the block returns its
 * result.
 */
package com.solnero.androidrecorder.module.record.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> ioExecute(target: Any?, block: suspend () -> T) = withContext(Dispatchers.IO) {
    block()
}
