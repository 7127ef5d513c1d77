/*
 * Forwards clicks to onThrottledClick only when they come at least intervalMillis after the last
 * accepted one. Item and child clicks share lastClickTime, so one instance throttles both.
 */
package ui.recyclerview.click

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

abstract class ThrottledClickListener<T : Any>(private val intervalMillis: Long) :
    BaseQuickAdapter.OnItemClickListener<T>, BaseQuickAdapter.OnItemChildClickListener<T> {
    /**
     * Starting at 0 lets the first click pass, since the current epoch time is far larger than any
     * normal interval.
     */
    private var lastClickTime: Long = 0

    override fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // 间隔不足时忽略点击；系统时间回拨（差值为负）时放行
        if ((currentTimeMillis - lastClickTime) >= intervalMillis || (currentTimeMillis - lastClickTime) < 0) {
            // Only accepted clicks move the timestamp: at 500 ms, clicks at 1000, 1300 and 1500
            // are accepted, dropped and accepted.
            lastClickTime = currentTimeMillis
            onThrottledClick(adapter, view, position)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) >= intervalMillis || (currentTimeMillis - lastClickTime) < 0) {
            lastClickTime = currentTimeMillis
            onThrottledClick(adapter, view, position)
        }
    }

    protected abstract fun onThrottledClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int)
}
