/*
 * Boolean callback that ignores its value, for callers that require a listener.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import kotlin.jvm.internal.Lambda

internal object NoOpBooleanCallback : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        // no-op callback
    }
}
