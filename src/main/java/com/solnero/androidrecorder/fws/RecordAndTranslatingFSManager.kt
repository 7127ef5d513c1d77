/*
 * Persists a measured maximum line count per screen orientation once a view has been laid out, and
 * can clamp the shown line count to it. A layout listener removes itself on its first callback,
 * then posts the update to the binding root. The update reads and writes line counts through the
 * manager. A companion provider builds centered dark toasts with a fixed icon.
 */
package com.solnero.androidrecorder.fws

import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import com.blankj.utilcode.util.ScreenUtils
import com.welbevel.utilslib.utils.ToastUtils
import com.solnero.androidrecorder.R

class RecordAndTranslatingFSManager {


    companion object {

        internal object DarkToastProvider : () -> ToastUtils {
            /**
             * Each call builds a new ToastUtils instead of sharing one.
             */
            override fun invoke(): ToastUtils =
                ToastUtils.make().setMode("dark").setIcon(R.drawable.ic_baseline_brightness_high_24).setGravity(
                    Gravity.CENTER, 0, 0
                )
        }


        class PostLayoutUpdater(
            private val view: View,
            private val manager: RecordAndTranslatingFSManager,
            private val fitWidth: Boolean
        ) : OnGlobalLayoutListener {

            companion object {
                // Saves the measured max line count for the current orientation and,
                // when fitWidth is set, clamps the line count to it.
                private fun applyLayoutWidth(
                    manager: RecordAndTranslatingFSManager,
                    fitWidth: Boolean
                ) {
                    val ml = manager.getMaxLines()
                    if (ScreenUtils.isLandscape()) RecordTranslatePrefs.setMaxLinesHorizontal(ml)
                    else RecordTranslatePrefs.setMaxLinesVertical(ml)

                    if (fitWidth) {
                        // With ml 3 and previous 5, the count becomes 3; with ml 6 and previous 5,
                        // it stays 5.
                        if (ml < manager.getPreviousLineCount())
                            manager.setLineCount(manager.getBindingOf(), ml)
                        else {
                            manager.setLineCount(
                                manager.getBindingOf(),
                                manager.getPreviousLineCount()
                            )
                        }
                        manager.refreshLayout()
                    }
                }
            }


            override fun onGlobalLayout() {

                // Removing the listener first keeps later layout passes, including ones from
                // refreshLayout, from running the update again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )

                manager.getBindingOf().root.post { applyLayoutWidth(manager, fitWidth) }

            }
        }

    }


}
