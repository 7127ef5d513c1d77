package com.solnero.androidrecorder.module.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 返回 [extrasProducer] 提供的 extras；
 * 若其为空或返回空，则使用活动的 [defaultViewModelCreationExtras]。
 *
 * @param extrasProducer a function that provides the extras, may be null
 * @param activity [ComponentActivity] to get [defaultViewModelCreationExtras] from
 */
class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    /**
     * The producer runs on every call; a null producer or a null result falls back to the activity
     * defaults.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
