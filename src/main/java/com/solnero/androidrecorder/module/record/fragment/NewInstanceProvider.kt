/*
 * Stateless singleton factory that builds a new ShareManager on each call instead of reusing one.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.share4.ShareManager

private object NewInstanceProvider : () -> ShareManager {
    override fun invoke(): ShareManager {
        return ShareManager()
    }
}
