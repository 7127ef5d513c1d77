/*
 * A toggle view that shows one of three mipmap backgrounds and publishes its checked state through
 * checkFlow. A touch down flips the current state, and setCheck applies a given state; both swap
 * the background and set status to 1 for on or 2 for off. Until either happens, the view shows
 * ic_tag with status 0.
 */
package com.solnero.androidrecorder.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.solnero.androidrecorder.R
import kotlinx.coroutines.flow.MutableStateFlow

class TouchView : View {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    var checkFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private var defaultBackground = R.mipmap.ic_tag
    private var onBackground = R.mipmap.ic_selected
    private var offBackground = R.mipmap.ic_nonselected
    /**
     * Every assignment saves the old value in preStatus, even when the value is unchanged. So
     * setCheck(true) twice leaves both status and preStatus at 1.
     */
    var status = 0
        set(value) {
            preStatus = field
            field = value
        }
    var preStatus = 0
        private set

    init {
        checkFlow.value = false
        setBackgroundResource(defaultBackground)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.apply {
            // Only a touch down toggles. The background and status change before checkFlow emits,
            // so collectors already see them updated.
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    val newValue = !checkFlow.value

                    if (newValue)
                    { setBackgroundResource(onBackground)
                        status = 1
                    }else{
                        setBackgroundResource(offBackground)
                        status = 2
                    }
                    checkFlow.value = newValue
                }

                else -> {}
            }
        }
        // The return value comes from View's own handling.
        return super.onTouchEvent(event)
    }

    fun setCheck(bol: Boolean) {
        checkFlow.value = bol
        if (bol){
            setBackgroundResource(onBackground)
            status = 1
        }else{
            setBackgroundResource(offBackground)
            status = 2
        }
    }
}
