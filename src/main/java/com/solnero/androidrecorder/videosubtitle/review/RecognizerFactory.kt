/*
 * Builds a new LineWrapper on every call, so no instance is shared.
 */
package com.solnero.androidrecorder.videosubtitle.review

import subtitle.LineWrapper

object RecognizerFactory : Function0<LineWrapper> {
    override fun invoke() = LineWrapper()
}
