/*
 * An either-style value holding exactly one Left or one Right; fold turns it into one result by
 * applying the matching function.
 */
package com.solnero.androidrecorder.videosubtitle.craft

sealed class ContextProviders<out L, out R> {

    data class Left<out L>(val value: L) : ContextProviders<L, Nothing>()
    data class Right<out R>(val value: R) : ContextProviders<Nothing, R>()

    fun <T> fold(fl: (L) -> T, fr: (R) -> T): T {
        return when (this) {
            is Left -> fl(value)
            is Right -> fr(value)
        }
    }

}
