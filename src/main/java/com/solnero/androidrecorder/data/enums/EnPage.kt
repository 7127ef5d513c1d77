package com.solnero.androidrecorder.data.enums

/** The page an audio review screen was opened from. */
enum class EnPage {
    DEFAULT_PAGE, FILE_FRAGMENT_PAGE, MAIN_FRAGMENT_PAGE, MULT_PROOF_EDIT_PAGE, AUDIO_FILE_SELECT_PAGE
}
