package com.solnero.androidrecorder.view.dialog

/**
 * Receives the text a dialog produces when it finishes.
 */
interface TextResultCallback {
    fun onResult(text: String)
}
