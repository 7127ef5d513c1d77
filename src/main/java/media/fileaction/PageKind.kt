/*
 * Tells the menu and star callbacks which of the two pages raised them.
 */
package media.fileaction

enum class PageKind {
    MAIN_PAGE,
    FILE_PAGE
}
