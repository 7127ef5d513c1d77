/*
 * Reports whether a string holds any Unicode letter or number character.
 */
package app.text3

/**
 * 功能描述：字母或数字检查工具类
 */
object LetterDigitChecker {

    private val pattern = Regex("[\\p{L}\\p{N}]")

    fun hasLetterOrDigit(text:String):Boolean{
        return pattern.containsMatchIn(text)

    }

}
