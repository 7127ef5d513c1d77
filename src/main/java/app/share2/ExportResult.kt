/*
 * Outcomes of a subtitle export: sharing started, or the reason it did not.
 */
package app.share2

enum class ExportResult {
    Success,
    Fail,
    NotExist,
    Txt,
    UnsupportType
}
