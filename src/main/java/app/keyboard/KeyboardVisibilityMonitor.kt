/*
 * Reads the activity's visible window height on each global layout pass and posts true to a
 * LiveData when it shrinks past a threshold, false when it grows past it. The first reading only
 * sets the baseline. Smaller changes leave the baseline as it is, so they add up until one crosses
 * the threshold.
 */
package app.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.MutableLiveData

class KeyboardVisibilityMonitor {
    private val keyboardVisible = MutableLiveData<Boolean>()
    private var previousHeight = 0

    fun getKeyboardVisible(): MutableLiveData<Boolean> = keyboardVisible

    fun attachToActivity(activity: Activity) {
        val rootView = activity.window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardVisibility(rootView)
        }
    }

    private fun checkKeyboardVisibility(rootView: View) {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = rect.height()
        //区域：统一成粗颗粒度避免频繁回调
        val threshold = screenHeight * 200 / 960

        when {
            //区域：注册一次基础高度
            previousHeight == 0 -> previousHeight = screenHeight
            //区域：高度未变化，忽略
            previousHeight == screenHeight -> return

            //区域：可见高度明显变小，说明键盘弹出
            previousHeight - screenHeight > threshold -> {
                keyboardVisible.postValue(true)
                previousHeight = screenHeight
            }
            //区域：记录高度在某个时候突然变大，说明键盘关了
            screenHeight - previousHeight > threshold -> {
                keyboardVisible.postValue(false)
                previousHeight = screenHeight
            }
        }
    }

}
