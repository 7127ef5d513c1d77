/*
 * UI-layer counterpart of TranslateDM, holding the same detected language code.
 */
package com.solnero.androidrecorder.feature.tanslate.ui.model

data class TranslateUM(
    val langCodeDetect:String
)
