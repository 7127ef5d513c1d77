/*
 * Adapts a title, count and level to the TitleNode interface; count and level default to 0.
 */
package app.subtitle.span

import outline.TitleNode

class TitleItem(private val title: String, private val count: Int = 0, private val level: Int = 0) :
    TitleNode {

    override fun count(): Int {
        return count
    }

    override fun title(): String {
        return title
    }

    override fun level(): Int {
        return level
    }

}
