/*
 * Mutable pair of progress and duration, both plain Ints.
 */
package com.solnero.androidrecorder.network.repository

data class VoiceProgress(var progress: Int, var duration: Int)
