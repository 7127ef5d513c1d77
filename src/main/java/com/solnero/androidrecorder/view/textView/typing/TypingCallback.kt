/*
 * Listener for the typing effect's start, each step, pause and end; reStart defaults to false.
 */
package com.solnero.androidrecorder.view.textView.typing

import android.text.Spanned

interface TypingCallback {

    fun onTypingStart(text: Spanned)
    fun onTypingEnd(text: Spanned, reStart: Boolean = false)
    fun onTypingPause()
    fun onTyping(text: Spanned)

}
