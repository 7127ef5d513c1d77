package language

/**
 * The language of a text from its script, for when the backend's detection is not at hand:
 * "ja" (kana), "ko" (hangul), "zh" (han), "en" (latin letters), else "".
 */
fun detectLanguage(text: String): String {
    var han = 0
    var latin = 0
    for (c in text) {
        when (Character.UnicodeScript.of(c.code)) {
            Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> return "ja"
            Character.UnicodeScript.HANGUL -> return "ko"
            Character.UnicodeScript.HAN -> han++
            Character.UnicodeScript.LATIN -> latin++
            else -> {}
        }
    }
    return when {
        han > 0 -> "zh"
        latin > 0 -> "en"
        else -> ""
    }
}
