package viewext

import android.view.View

/** Scrolls a scroll view (ScrollView, NestedScrollView) back to its first line. */
fun View.scrollToTop() {
    scrollTo(0, 0)
}
