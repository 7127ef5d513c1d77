/*
 * Each call builds a new dark-mode ToastUtils with the dark theme icon on top, centered with no
 * offset.
 */
package com.solnero.androidrecorder.filesystem

import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.solnero.androidrecorder.R

internal object DarkToastHolder : () -> ToastUtils {

    override fun invoke(): ToastUtils =
        ToastUtils.make().setMode("dark").setTopIcon(R.drawable.ic_theme_dark).setGravity(Gravity.CENTER, 0, 0)
}
