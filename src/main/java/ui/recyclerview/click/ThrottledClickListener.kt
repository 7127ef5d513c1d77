package ui.recyclerview.click

import android.view.View
import app.adapter2.AppCore

/**
 * One timestamp is shared by item and child clicks, so either kind arriving within intervalMillis
 * of the last accepted click is dropped. The first click passes because lastClickTime starts at 0.
 */
abstract class ThrottledClickListener<T>(private val intervalMillis: Long) :
    AppCore.OnItemClickListener<T>, AppCore.OnItemChildClickListener<T> {
    private var lastClickTime: Long = 0

    override fun onClick(adapter: AppCore<T, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // 间隔不足时忽略点击；系统时间回拨（差值为负）时放行
        if ((currentTimeMillis - lastClickTime) >= intervalMillis || (currentTimeMillis - lastClickTime) < 0) {
            lastClickTime = currentTimeMillis
            onItemClick(adapter, view, position)
        }
    }

    override fun onChildClick(adapter: AppCore<T, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickTime) >= intervalMillis || (currentTimeMillis - lastClickTime) < 0) {
            lastClickTime = currentTimeMillis
            onItemClick(adapter, view, position)
        }
    }

    protected abstract fun onItemClick(adapter: AppCore<T, *>, view: View, position: Int)
}
