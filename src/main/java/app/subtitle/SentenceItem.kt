package app.subtitle

/** One queued edit of the joined transcript, as TextWatcher.onTextChanged reports it. */
class SentenceItem(
    val text: CharSequence,
    val start: Int,
    val deleteCount: Int,
    val addCount: Int
)
