/*
 * A container that scrolls barrage items sideways and keeps re-adding one on a timer.
 * addBarrageItem inflates an item, and startBarrage adds it, positions it by hand on each frame of
 * a 20-second linear animator, removes it when the animator ends, and schedules the next item
 * through BarrageHandler. The handler keeps at most one pending message; it re-adds a copy of the
 * bean with caching off, then reschedules itself. Detaching drops the pending message and cancels
 * running animators, and reattaching restarts the timer from the last bean.
 */
package com.solnero.androidrecorder.view.danmaku

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import barrage.BarrageBean
import com.alvaza.R
import java.lang.ref.WeakReference

/**
 * 直播弹幕, 运用了ValueAnimator 每一个弹幕 item 执行平移 translate 布局,动画执行完成之后, 移除view,
 * 并定时继续addView
 */
class LooperBarrageView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(
    context, attrs, defStyleAttr
) {

    companion object

   /**
    * Set in onMeasure and 0 before the first measure, in which case items start at x 0 and travel
    * only their own width.
    */
   private var containerWidth: Int = 0
    private val barrageHandler: BarrageHandler = BarrageHandler(this)
    /**
     * Animators still in flight, kept so onDetachedFromWindow can cancel them. Each one removes
     * itself when it ends.
     */
    private val runningAnimators = mutableListOf<ValueAnimator>()

    /**
     * 开始动画至动画结束,移除Barrage view 的过程
     */
    private fun startBarrage(barrageView: View, bean: BarrageBean) {
        // Measured with UNSPECIFIED, so the item takes its natural size whatever the container's
        // size.
        barrageView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val barrageViewWidth = barrageView.measuredWidth
        val barrageViewHeight = barrageView.measuredHeight
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 20*1000
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            val fraction = it.animatedFraction
            // Runs from 0 to containerWidth + item width. That carries the item from its start
            // until it is fully past the left edge. For example, container 1000, item 200 and
            // fraction 0.5 give 600, so a non-cached item's left is at 400.
            val translatePX = (fraction * (containerWidth + barrageViewWidth)).toInt()
            // A cached item starts at the left edge and is visible at once; any other item starts
            // just beyond the right edge.
            if (bean.enableCache) {
                layoutBarrageView(
                    barrageView = barrageView,
                    left = 0,
                    translatePX = translatePX,
                    width = barrageViewWidth,
                    height = barrageViewHeight
                )
            } else {
                layoutBarrageView(
                    barrageView = barrageView,
                    left = containerWidth,
                    translatePX = translatePX,
                    width = barrageViewWidth,
                    height = barrageViewHeight
                )
            }
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                Log.d("BarrageViewContainer", "onAnimationCancel ")
                animator.cancel()
                removeView(barrageView)

            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                runningAnimators.remove(animator)
                animator.cancel()
                Log.d("BarrageViewContainer", "onAnimationEnd ")
                removeView(barrageView)
            }
        })
        // The item is laid out straight away because onLayout does nothing, so an item is only
        // ever placed here and in the update listener.
        addView(barrageView)
        if (bean.enableCache) {
            barrageView.layout(0, 0, barrageViewWidth, barrageViewHeight)
        } else {
            barrageView.layout(
                containerWidth,
                0,
                containerWidth + barrageViewWidth,
                barrageViewHeight
            )
        }
        runningAnimators.add(animator)
        animator.start()
        // scheduleBarrage drops any pending message, so a direct addBarrageItem call moves the
        // next automatic item to 4.3s after this one.
        barrageHandler.scheduleBarrage(bean, 4300L)
    }

    private fun layoutBarrageView(
        barrageView: View, left: Int, translatePX: Int, width: Int, height: Int
    ) {
        val newLeft = left - translatePX
        barrageView.layout(
            newLeft, 0, newLeft + width, height
        )
    }

    private fun createBarrageView(bean: BarrageBean): View {
        val barrageView = LayoutInflater.from(context).inflate(
            R.layout.layout_barrage_item, null, false
        )
        // The bean's pageSize is used as the image's drawable resource id.
        barrageView.findViewById<ImageView>(R.id.image).setImageResource(bean.pageSize)
        return barrageView
    }

    fun addBarrageItem(bean: BarrageBean) {
        Log.d("BarrageViewContainer", "addBarrageItem $bean")
        startBarrage(createBarrageView(bean), bean)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Taken from the width spec's size, whatever the spec's mode.
        containerWidth = MeasureSpec.getSize(widthMeasureSpec)
    }

    override fun onLayout(
        changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
    ) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only when nothing is pending. lastBean is null until an item has been
        // scheduled, so a view that never showed an item starts nothing.
        if (!barrageHandler.hasMessages(0)) {
            barrageHandler.lastBean?.let { barrageHandler.scheduleBarrage(it, 4300L) }
        }
    }

    override fun onDetachedFromWindow() {
        barrageHandler.removeMessages(0)
        // Iterates over a copy, because cancelling also ends the animator, and its end listener
        // removes it from runningAnimators.
        runningAnimators.toList().forEach { it.cancel() }
        super.onDetachedFromWindow()
    }


    private class BarrageHandler(
        barrageViewContainer: LooperBarrageView
    ) : Handler(Looper.getMainLooper()) {
        /**
         * Held weakly so a queued message doesn't keep the view alive. Once the view is collected,
         * handleMessage returns without rescheduling and the loop stops.
         */
        private val viewRef = WeakReference(barrageViewContainer)
        var lastBean: BarrageBean? = null
        /**
         * Every message uses what 0, and removeMessages(0) runs first, so at most one message is
         * ever pending.
         */
        fun scheduleBarrage(bean: BarrageBean, delayedTime: Long) {
            lastBean = bean
            removeMessages(0)
            val msg = Message()
            msg.what = 0
            msg.obj = bean
            sendMessageDelayed(msg, delayedTime)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val view = viewRef.get() ?: return
                val bean = msg.obj as BarrageBean
                // The copy has enableCache false, so repeated items always enter from the right
                // edge, whatever the original bean's setting.
                view.addBarrageItem(
                    BarrageBean(
                        pageSize = bean.pageSize,
                        enableAnim = false,
                        enableCache = false
                    )
                )
                // Replaces the 4.3s message that addBarrageItem just scheduled with the copy. The
                // loop therefore repeats every 12s, and lastBean stays the original bean.
                scheduleBarrage(bean, 12 * 1000)
            }
        }
    }
}
