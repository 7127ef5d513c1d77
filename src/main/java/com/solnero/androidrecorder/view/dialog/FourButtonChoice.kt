/*
 * Identifies which of four buttons a user picked, Button1 through Button4.
 */
package com.solnero.androidrecorder.view.dialog

enum class FourButtonChoice {
    Button1,
    Button2,
    Button3,
    Button4
}
