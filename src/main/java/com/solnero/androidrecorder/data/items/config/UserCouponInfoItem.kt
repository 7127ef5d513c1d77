/*
 * Four read-only Boolean flags, all required at construction.
 */
package com.solnero.androidrecorder.data.items.config

data class UserCouponInfoItem(
    val userHasCoupon: Boolean,
    val userHasNewCoupon: Boolean,
    val userHasRenewal: Boolean,
    val userHasKeepPayCoupon: Boolean
)
