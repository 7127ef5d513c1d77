/*
 * Three constants tagging a result as changing, ended or record ended.
 */
package com.solnero.androidrecorder.data.enums

enum class EnAliMicrosoftResultType {
    A_STRING_CHANGING,
    A_STRING_END,
    A_RECORD_END
}
