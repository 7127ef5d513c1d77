/*
 * Data class pairing an EnTranslateMenu value with a TranslateItemViewModel; equality compares
 * both fields.
 */
package com.solnero.androidrecorder.data.ui

import app.filelist.TranslateItemViewModel
import com.solnero.androidrecorder.data.enums.EnTranslateMenu

data class TranslateMenuItem(
    val menu: EnTranslateMenu,
    val item: TranslateItemViewModel
)
