/*
 * Pairs an EnAudioOperateResult state with a nullable content string.
 */
package com.solnero.androidrecorder.data.ui

class AudioOperateResult(val result: EnAudioOperateResult, val content: String?)
