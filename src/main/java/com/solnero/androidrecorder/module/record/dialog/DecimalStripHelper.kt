package com.solnero.androidrecorder.module.record.dialog

import java.math.BigDecimal

/**
 * 统一小数显示规则：去掉无意义的尾随 0。
 * 使用 BigDecimal.stripTrailingZeros()，保证 7.0 -> 7，0.2000000 -> 0.2 等。
 * 用法：DecimalStripHelper.formatDecimal("7.0") -> "7"
 */
object DecimalStripHelper {

    /**
     * 去掉输入字符串中多余的尾随零后输出字符串（如 "7.0" -> "7"，"0.2000000" -> "0.2"）。
     * @param value 待格式化的小数字符串
     * @return 去掉尾随零后的字符串
     */
    @JvmStatic
    fun formatDecimal(value: String): String {
        // The input must parse as a BigDecimal, or NumberFormatException is thrown. toPlainString
        // keeps "100.00" as "100" instead of "1E+2".
        return stripTrailingZeros3(value)
    }

    /**
     * stripTrailingZeros() 去掉尾随零，toPlainString() 避免科学计数法。
     */
    private fun stripTrailingZeros3(value: String): String =
        BigDecimal(value).stripTrailingZeros().toPlainString()
}
