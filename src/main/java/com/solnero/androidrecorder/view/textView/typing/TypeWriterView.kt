package com.solnero.androidrecorder.view.textView.typing

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import com.solnero.androidrecorder.view.textView.MarkDownTextView

/**
 * A Markdown text view that types its text out a few characters a tick (TypeWriterRunnable does
 * the ticking). startTyping may be called again with a longer text while typing (a streamed
 * answer); typing then goes on from where it is. With isLooping the end is reported to
 * typingCallback and typing stops; otherwise the view waits at the end for more text.
 */
class TypeWriterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MarkDownTextView(context, attrs, defStyleAttr) {

    var isTyping = false
    var isPaused = false
    var isLooping = false
    var isScheduled = false
    var currentIndex = 0
    var typingDelay: Long = 50L
    var fullText: Spanned = SpannableString("")
    var typingCallback: TypingCallback? = null
    var pendingRunnable: Runnable? = null
    private val typeRunnable = TypeWriterRunnable(this)

    fun startTyping(text: Spanned, isLooping: Boolean) {
        fullText = text
        this.isLooping = isLooping
        if (currentIndex > text.length) currentIndex = 0
        if (isTyping) return
        isTyping = true
        isPaused = false
        typingCallback?.onTypingStart(text)
        removeCallbacks(typeRunnable)
        postDelayed(typeRunnable, typingDelay)
    }

    /** Shows the whole text (no cursor) and waits at its end for a longer one. */
    fun restartTyping() {
        currentIndex = fullText.length - 1
        setMarkdownText(fullText.toString())
        typingCallback?.onTyping(fullText)
    }

    fun stopTyping() {
        isTyping = false
        isScheduled = false
        removeCallbacks(typeRunnable)
        pendingRunnable?.let { removeCallbacks(it) }
        pendingRunnable = null
        currentIndex = 0
    }

    override fun onDetachedFromWindow() {
        stopTyping()
        super.onDetachedFromWindow()
    }
}
