/*
 * Immutable holder of two Int values, read back through getFirst and getSecond.
 */
package com.solnero.androidrecorder.view.dialog

class IntPair(private val first: Int, private val second: Int) {
    fun getFirst(): Int {
        return first
    }

    fun getSecond(): Int {
        return second
    }
}
