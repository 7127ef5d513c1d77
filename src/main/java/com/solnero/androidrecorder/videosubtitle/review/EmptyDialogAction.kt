/*
 * A shared callback that does nothing, for places that need a () -> Unit.
 */
package com.solnero.androidrecorder.videosubtitle.review

/**
 * 空操作回调
 */
object EmptyDialogAction : () -> Unit {
    override fun invoke() {}
}
