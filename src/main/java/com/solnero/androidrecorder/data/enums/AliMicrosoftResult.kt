/*
 * Immutable value bundling a server enum, a result type and text.
 */
package com.solnero.androidrecorder.data.enums

data class AliMicrosoftResult(
    val enTranslateServer: EnTranslateServer,
    val type: EnAliMicrosoftResultType,
    val result: String,
)
