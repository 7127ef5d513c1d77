/*
 * Immutable value pairing an EnTranslateServer with an EnAliMicrosoftStatus value.
 */
package com.solnero.androidrecorder.data.enums

data class AliMicrosoftStatus(
    val enTranslateServer: EnTranslateServer,
    val status: EnAliMicrosoftStatus
)
