/*
 * Gives seven source pages stable Int codes 0 to 6 and converts codes back to constants.
 */
package com.solnero.androidrecorder.data.enums

enum class EnBuySourcePage(val value: Int){
    RECORD_AND_TRANSLATING(0),
    IMPORT_AUDIO(1),
    VOICE_TRANSLATE(2),
    TEXT_TO_VOICE(3),
    VIDEO_TO_TEXT(4),
    SHORT_CUT(5),
    IMAGE_TO_TEXT(6);

    fun value(): Int {
        return value
    }

    companion object{
        fun toEnum(value: Int): EnBuySourcePage{
            // Codes outside 0..6, such as -1 or 7, quietly fall back to RECORD_AND_TRANSLATING
            // instead of throwing.
            return when(value){
                0 -> RECORD_AND_TRANSLATING
                1 -> IMPORT_AUDIO
                2 -> VOICE_TRANSLATE
                3 -> TEXT_TO_VOICE
                4 -> VIDEO_TO_TEXT
                5 -> SHORT_CUT
                6 -> IMAGE_TO_TEXT
                else -> RECORD_AND_TRANSLATING
            }
        }
    }
}
