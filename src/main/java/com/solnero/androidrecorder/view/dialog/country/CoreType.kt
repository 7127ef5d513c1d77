/*
 * Maps three core options to integer values, with UN_SET as 0.
 */
package com.solnero.androidrecorder.view.dialog.country

enum class CoreType(val value: Int) {
    UN_SET(0),
    CORE1(1),
    CORE2(2)
}
