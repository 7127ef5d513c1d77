/*
 * Carries the message, show flag and progress, which default to false and 0; @JvmOverloads adds
 * Java overloads.
 */
package com.solnero.androidrecorder.data.ui

class ProgressDialogBean @JvmOverloads constructor(val msg: String, val show: Boolean = false, val progress: Int = 0)
