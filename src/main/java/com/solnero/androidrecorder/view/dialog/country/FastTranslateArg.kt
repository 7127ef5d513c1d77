/*
 * Pairs a language code with an integer core tag as value-compared data.
 */
package com.solnero.androidrecorder.view.dialog.country

data class FastTranslateArg(val languageCode: String, val coreTag: Int)
