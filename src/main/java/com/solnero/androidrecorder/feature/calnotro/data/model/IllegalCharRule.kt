/*
 * Pairs a pattern with replacement text; isRegex defaults to true.
 */
package com.solnero.androidrecorder.feature.calnotro.data.model

import androidx.annotation.Keep

@Keep
data class IllegalCharRule(
    val pattern: String,
    val replacement: String,
    val isRegex: Boolean = true
)
