/*
 * Names three positions within a sentence: beginning, middle, and right after a dot.
 */
package app.text2

enum class SentenceState {

    BEGINNING,

    MIDDLE,

    AFTER_DOT

}
