package com.solnero.androidrecorder.view.dialog

/**
 * Identifies which of three buttons was pressed.
 */
enum class ThreeButtonChoice {
    Button1, Button2, Button3
}
