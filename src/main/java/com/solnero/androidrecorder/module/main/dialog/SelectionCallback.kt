/*
 * Callback reporting the index of the option the user selected.
 */
package com.solnero.androidrecorder.module.main.dialog

interface SelectionCallback {
    fun onSelected(index: Int)
}
