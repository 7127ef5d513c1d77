package app.types

/**
 * The variance kinds; toString gives the modifier keyword, and is empty for INV.
 */
enum class Variance(private val label: String) {

    IN("in"),
    OUT("out"),
    INV("");

    override fun toString(): String = label
}
