/*
 * One step of a typing effect on a TypeWriterView. Each run reveals two more characters with a
 * trailing "_" cursor. At the end of the text it either stops or restarts. It then reposts itself
 * on the view's handler.
 */
package com.solnero.androidrecorder.view.textView.typing

import android.annotation.SuppressLint

class TypeWriterRunnable(private val typeWriterView: TypeWriterView) : Runnable {
    @SuppressLint("SetTextI18n")
    override fun run() {
        if (typeWriterView.isTyping) {
            // 每次多显示两个字符，不超过最后一个字符
            val nextIndex: Int = (typeWriterView.currentIndex + 2).coerceAtMost(typeWriterView.fullText.length - 1)
            if (typeWriterView.currentIndex >= typeWriterView.fullText.length - 1) {
                if (typeWriterView.isLooping) {
                    if (typeWriterView.typingCallback != null) {
                        typeWriterView.typingCallback?.onTypingEnd(
                            typeWriterView.fullText
                        )
                    }
                    typeWriterView.stopTyping()
                } else {
                    if (!typeWriterView.isPaused) {
                        typeWriterView.restartTyping()
                    }
                }
            } else {
                // Drops any queued pending runnable so it does not run alongside this step.
                if (typeWriterView.pendingRunnable != null) {
                    typeWriterView.handler.removeCallbacks(typeWriterView.pendingRunnable!!)
                    typeWriterView.isScheduled = false
                }
                typeWriterView.setMarkdownText(typeWriterView.fullText.subSequence(0, nextIndex).toString() + "_")
                typeWriterView.currentIndex = nextIndex
            }
            // Reposts after every run that began with isTyping true; the chain ends only when a
            // later run finds it false.
            typeWriterView.handler.postDelayed(this, typeWriterView.typingDelay)
        }
    }
}
