/*
 * Supplies a new ShareLauncher on each call, usable as a no-argument function.
 */
package com.solnero.androidrecorder.module.record.activity

import app.share4.ShareLauncher

object DefaultInstanceFactory : Function0<ShareLauncher> {
    override fun invoke(): ShareLauncher {
        return ShareLauncher()
    }
}
