/*
 * Pairs two strings, maskPy and numberPy, in one value type.
 */
package com.solnero.androidrecorder.module.record.activity

data class Pinyin(val maskPy: String, val numberPy: String)
