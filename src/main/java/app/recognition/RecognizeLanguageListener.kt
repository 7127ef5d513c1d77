/*
 * Callback that receives an EnRecognizeLanguage value through onLanguageSelected.
 */
package app.recognition

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage

interface RecognizeLanguageListener {
    fun onLanguageSelected(language: EnRecognizeLanguage)
}
