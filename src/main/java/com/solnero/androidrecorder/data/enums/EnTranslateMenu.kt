/*
 * Four menu action constants with no fields, ordered edit, copy, delete, full screen.
 */
package com.solnero.androidrecorder.data.enums

enum class EnTranslateMenu {
    MENU_EDIT,
    MENU_COPY,
    MENU_DELETE,
    MENU_FULL_SCREEN
}
