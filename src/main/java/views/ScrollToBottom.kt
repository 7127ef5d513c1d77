package views

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView

/** Once this view has laid out its new content, [scrollView] scrolls to its end (the latest text). */
fun View.scrollToBottomOnLayout(scrollView: ScrollView) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
    })
}
