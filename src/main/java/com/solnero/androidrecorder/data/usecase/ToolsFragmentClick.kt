/*
 * Carries an EnToolsFragmentClick value, and isFromMain stays false unless the caller passes true.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick

class ToolsFragmentClick(val click: EnToolsFragmentClick, val isFromMain: Boolean = false) : UseCase {
}
