/*
 * Factory callback that builds a fresh ShareManager each time it is invoked.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.share4.ShareManager

internal object ShareManagerCreator : () -> ShareManager {
    override fun invoke(): ShareManager {
        return ShareManager()
    }
}
