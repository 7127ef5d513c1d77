/*
 * Factory callback that returns a new ShareLauncher on every call, never a cached one.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.share4.ShareLauncher

internal object ShareLauncherCreator : () -> ShareLauncher {
    override fun invoke(): ShareLauncher {
        return ShareLauncher()
    }
}
