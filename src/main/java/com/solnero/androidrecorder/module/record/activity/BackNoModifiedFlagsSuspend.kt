/*
 * Packs two Boolean flags into a Pair; the suspend modifier adds no waiting.
 */
package com.solnero.androidrecorder.module.record.activity

internal class BackNoModifiedFlagsSuspend {
    suspend operator fun invoke(flag1: Boolean, flag2: Boolean) = Pair(flag1, flag2)
}
