package app.subtitle

/** Which subtitle (id = its list index) an offset of the joined transcript falls in, and its span. */
class TextRange {
    var id: Int = 0
    var start: Int = 0
    var end: Int = 0
}
