/*
 * Returns the word count of the text captured at construction, computed by countWords when run is
 * called.
 */
package com.solnero.androidrecorder.module.record.activity

import textext.countWords

class WordCountCoroutine constructor(private val text: String, private val activity:  CalnoTroActivity) {
    suspend fun run(): Int {
        return text.countWords()
    }
}
