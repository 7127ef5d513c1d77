/*
 * Defines the three layout modes a subtitle row can be shown in.
 */
package com.solnero.androidrecorder.videosubtitle.craft

enum class EditMode {
    UNEDITED,
    EDIT_START_TIME,
    EDIT_END_TIME
}
