/*
 * View helpers for throttled clicks, touch-area growth, visibility and dp margins.
 * clickWithTrigger keeps its throttle state in two view tags, so the state travels with the view.
 * setDebouncedClickListener relies on a ClickDebouncer held by its listener instead. Both click
 * paths report every click, allowed or not, to the Sensors Data tracker.
 */
package app.util4

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import app.util.DensityUtil
import com.blankj.utilcode.util.SizeUtils
import com.solnero.androidrecorder.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object ViewUtil {
    private const val TIME_LIMIT = R.id.tag_click_time
    private const val TIME_LIMIT_INTERVAL = R.id.tag_click_interval
    private fun getLastClickTime(view: View): Long {
        // Defaults to 0 when unset, so the first click always passes.
        return if (view.getTag(TIME_LIMIT) != null) view.getTag(TIME_LIMIT) as Long else 0
    }

    private fun setLastClickTime(view: View, time: Long) {
        view.setTag(TIME_LIMIT, time)
    }

    private fun getClickInterval(view: View): Long {
        return if (view.getTag(TIME_LIMIT_INTERVAL) != null) view.getTag(TIME_LIMIT_INTERVAL) as Long else -1
    }

    private fun setClickInterval(view: View, timeLong: Long) {
        view.setTag(TIME_LIMIT_INTERVAL, timeLong)
    }

    private fun <T : View> isClickAllowed(view: T): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = getLastClickTime(view)
        val clickInterval = getClickInterval(view)
        // With an interval of 500, clicks at 10000 and 10300 ms give 300 < 500, so the second is
        // blocked. A third click at 10700 is also blocked, because the blocked click's time was
        // still stored.
        val isAllowed = (currentTime - lastClickTime) >= clickInterval
        setLastClickTime(view, currentTime)
        return isAllowed
    }

    fun <T : View> expandTouchArea(view: T, size: Int) {
        val parent = view.parent as? View ?: return
        // Posted so the hit rect is read after layout. A parent holds only one TouchDelegate, so
        // expanding a second child replaces the first.
        parent.post {
            val hitRect = Rect()
            view.getHitRect(hitRect)
            hitRect.apply {
                top -= size
                bottom += size
                left -= size
                right += size
            }
            parent.touchDelegate = TouchDelegate(hitRect, view)
        }
    }

    fun <T : View> setVisibleOrGone(view: T, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The cast fails for layout params that are not MarginLayoutParams; setMarginsDp is the
     * variant that returns silently instead.
     */
    fun setHorizontalMarginDp(view: View, dp: Float) = with(view.layoutParams as ViewGroup.MarginLayoutParams) {
        val px = SizeUtils.dp2px(dp)
        marginStart = px
        marginEnd = px
        view.layoutParams = this
    }

    /**
     * 设置 View 的外边距 (单位: dp)
     *
     * @param view       要设置外边距的 View
     * @param margins    外边距值封装类
     */
    fun applyMargins(view: View, margins: MarginValues) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // 将 dp 转换为 px
        layoutParams.apply {
            marginStart = SizeUtils.dp2px(margins.startDp)
            marginEnd = SizeUtils.dp2px(margins.endDp)
            topMargin = SizeUtils.dp2px(margins.topDp)
            bottomMargin = SizeUtils.dp2px(margins.bottomDp)
        }
        view.layoutParams = layoutParams
    }

    fun setMarginsDp(view: View, startDp: Float, endDp: Float, topDp: Float, bottomDp: Float) {
        val params = view.layoutParams ?: return
        if (params is ViewGroup.MarginLayoutParams) {
            val start = DensityUtil.dp2px(startDp)
            val end = DensityUtil.dp2px(endDp)
            val top = DensityUtil.dp2px(topDp)
            val btm = DensityUtil.dp2px(bottomDp)
            // setMargins takes left, top, right, bottom, so top is passed second.
            params.setMargins(start, top, end, btm)
            // Reassigning the same params object makes the view relayout with the new margins.
            view.layoutParams = view.layoutParams
        }
    }

    fun <T : View> clickWithTrigger(view: T, time: Long = 500, block: (T) -> Unit) {
        // The interval is stored on the view, so a later call with another time overrides it for
        // that view.
        setClickInterval(view, time)
        view.setOnClickListener {
            if (isClickAllowed(view)) {
                block(view)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 给View设置防抖点击
     *
     * @param action 点击回调
     */
    fun View.setDebouncedClickListener(action: () -> Unit) {
        // Each listener gets its own debouncer, starting with a fresh 600 ms window. As a member
        // extension, this is callable only with ViewUtil in scope, for example inside
        // with(ViewUtil).
        val debouncer = ClickDebouncer(action)
        setOnClickListener {
            debouncer.debounce()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 设置触摸监听，回调 block 后返回 consume
     * @param consume 是否消费触摸事件
     * @param block 触摸事件回调
     */
    @SuppressLint("ClickableViewAccessibility")
    fun <T : View> setTouchListener(view: T,consume:Boolean=false, block: () -> Unit) {
        // block runs for every motion event, not once per gesture. Returning true stops the view's
        // own handling, so its click listener no longer fires.
        view.setOnTouchListener { v, event ->
            block()
            consume
        }
    }


}
