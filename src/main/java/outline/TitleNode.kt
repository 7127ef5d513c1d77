package outline

/**
 * A heading in a text outline: its title, its level and how many entries it holds.
 */
interface TitleNode {
    fun count(): Int
    fun title(): String
    fun level(): Int
}
