package app.language2

import app.prefs3.LanguageManager
import com.solnero.androidrecorder.data.items.LanguageBean

/** The language list of the newer picker (LanguageCountrySelectDialog2); rows as CountryAdapter. */
class LanguageCountryAdapter(list: List<LanguageBean>, languageManager: LanguageManager) :
    CountryAdapter(list, languageManager) {

    /** Position of the first language whose sort letter is [letter], or -1. */
    fun findSectionPosition(letter: Char): Int = getPositionForLetter(letter)
}
