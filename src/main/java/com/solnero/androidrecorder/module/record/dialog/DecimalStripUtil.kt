/*
 * Formats a decimal string without trailing zeros, so "7.50" becomes "7.5".
 */
package com.solnero.androidrecorder.module.record.dialog

import java.math.BigDecimal

/** 对输入串去掉多余尾零，再输出字符串 */
object DecimalStripUtil {
    @JvmStatic
    fun formatDecimal(value: String): String {
        return useBigDecimalStripTrailingZeros(value)
    }

    /** BigDecimal.stripTrailingZeros() */
    private fun useBigDecimalStripTrailingZeros(value: String): String {
        // Non-numeric input throws NumberFormatException; toPlainString turns the stripped 1E+2 of
        // "100" back into "100".
        return BigDecimal(value)
            .stripTrailingZeros()
            .toPlainString()
    }
}
