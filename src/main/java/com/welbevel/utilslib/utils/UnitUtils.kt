package com.welbevel.utilslib.utils

import android.content.res.Resources

/** Unit conversions for sizes given in dp. */
object UnitUtils {
    /** [dp] in pixels of this screen, rounded. */
    @JvmStatic
    fun dp(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
