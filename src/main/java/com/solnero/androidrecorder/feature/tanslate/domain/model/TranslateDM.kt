/*
 * Domain-layer holder for a detected language code, kept as a string.
 */
package com.solnero.androidrecorder.feature.tanslate.domain.model

data class TranslateDM(
    val langCodeDetect: String
)
