/*
 * Registers throttled click handlers on a BaseQuickAdapter, for a child view id or for whole
 * items. Each wraps the caller's listener in a new ThrottledClickListener, so taps within the
 * interval are dropped before the caller's code runs.
 */
package ui.recyclerview.click

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter

fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setThrottledClickListener(
    @IdRes viewId: Int,
    intervalMillis: Long = 500L,
    block: BaseQuickAdapter.OnItemChildClickListener<T>
): BaseQuickAdapter<T, VH> {
    // One wrapper serves every row for this view id, so a tap on another row within the interval
    // is also dropped.
    return addOnItemChildClickListener(viewId, object : ThrottledClickListener<T>(intervalMillis) {
        override fun onThrottledClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
            block.onItemClick(adapter, view, position)
        }
    })
}

/**
 * 扩展函数：设置带节流的 Item 点击监听器。
 */
fun <T : Any, VH : RecyclerView.ViewHolder> BaseQuickAdapter<T, VH>.setThrottledItemClickListener(
    intervalMillis: Long = 500L,
    block: BaseQuickAdapter.OnItemClickListener<T>
): BaseQuickAdapter<T, VH> {
    return setOnItemClickListener(object : ThrottledClickListener<T>(intervalMillis) {
        override fun onThrottledClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
            block.onClick(adapter, view, position)
        }
    })
}
