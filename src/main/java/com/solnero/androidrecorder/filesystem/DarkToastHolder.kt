package com.solnero.androidrecorder.filesystem

import android.view.Gravity
import com.welbevel.utilslib.utils.ToastUtils
import com.solnero.androidrecorder.R

/**
 * Configuration is reapplied on every invoke, since this object holds no state.
 */
internal object DarkToastHolder : () -> ToastUtils {

    override fun invoke(): ToastUtils =
        ToastUtils.o().s("dark").q(R.drawable.ic_theme_dark).r(Gravity.CENTER, 0, 0)
}
