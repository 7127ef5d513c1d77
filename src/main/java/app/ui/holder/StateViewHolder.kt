/*
 * Uses a full-size FrameLayout as the holder's root, so setStateView can swap the item's content
 * for another view. The companion's replaceChild keeps at most one child. A null view clears the
 * container. A view that is already the only child is left alone. Any other view is detached from
 * its old parent and given centred wrap-content params if it has none. The container is then
 * cleared and the view added. The constructor places the initial view the same way.
 */
package app.ui.holder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import state.StateContainer

class StateViewHolder(
    parent: ViewGroup,
    view: View?,
    private val stateLayout: FrameLayout = FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        ViewAttacher.replaceChild(this,view)
    },

    ) :
    RecyclerView.ViewHolder(stateLayout),
    StateContainer {

    override fun setStateView(stateView: View?) {
        ViewAttacher.replaceChild(stateLayout,stateView)
    }

    companion object ViewAttacher {
        // 用给定的 view 替换容器中的内容，view 为 null 时清空容器
        private fun replaceChild(viewGroup: ViewGroup, view: View?) {
            if (view == null)
                viewGroup.removeAllViews()
            else {
                if (viewGroup.childCount == 1 && viewGroup.getChildAt(0) == view)
                    return
                val parent = view.parent
                if (parent is ViewGroup)
                    // addView throws if the view still has a parent, so it is removed from its old
                    // one first.
                    parent.removeView(view)
                if (view.layoutParams == null) {
                    view.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }
                viewGroup.removeAllViews()
                viewGroup.addView(view)
            }

        }
    }
}
