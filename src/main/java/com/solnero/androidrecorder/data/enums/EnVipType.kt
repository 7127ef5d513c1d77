/*
 * Ties each VIP constant to an integer code; toEnum maps a code back to its constant.
 */
package com.solnero.androidrecorder.data.enums

enum class EnVipType(val value: Int) {
    VIP_FOREVER(460),
    VIP_ONE_MONTH(458),
    H5_VIP_FOREVER(462),
    H5_VIP_ONE_YEAR(372),
    H5_VIP_ONE_MONTH(463),
    H5_VIP_TWO_YEAR(642);

    fun value(): Int {
        return value
    }

    companion object {

        @JvmStatic
        fun toEnum(code: Int): EnVipType {

            // Any code not listed, such as 0 or a negative value, falls back to H5_VIP_TWO_YEAR.
            return when (code) {
                372 -> H5_VIP_ONE_YEAR
                642 -> H5_VIP_TWO_YEAR
                460 -> VIP_FOREVER
                458 -> VIP_ONE_MONTH
                462 -> H5_VIP_FOREVER
                463 -> H5_VIP_ONE_MONTH
                else -> H5_VIP_TWO_YEAR
            }
        }
    }
}
