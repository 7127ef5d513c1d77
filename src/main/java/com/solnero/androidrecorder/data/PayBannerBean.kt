/*
 * Data holder wrapping one Int field, imageResId, compared by value.
 */
package com.solnero.androidrecorder.data

data class PayBannerBean(
    val imageResId: Int,
)
