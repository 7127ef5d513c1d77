/*
 * Pairs a single character key with an ExtraPosition value.
 */
package com.solnero.androidrecorder.module.record.activity

data class KeyExtraPosition(val key: Char, val extraPosition: ExtraPosition)
