package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity

/**
 * 返回 [extrasProducer] 提供的 extras；
 * 若其为空或返回空，则使用活动的 [defaultViewModelCreationExtras]。
 *
 * @param extrasProducer a function that provides the extras, may be null
 * @param activity [ComponentActivity] to get [defaultViewModelCreationExtras] from
 */
class CreationExtrasSupplier(
    private val extrasProducer: gk.a_2<k0.a_2>?,
    private val activity: ComponentActivity
) : gk.a_2<k0.a_2> {

    /**
     * The producer runs on every call; a null producer or a null result falls back to the activity
     * defaults.
     */
    override operator fun invoke(): k0.a_2 =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
