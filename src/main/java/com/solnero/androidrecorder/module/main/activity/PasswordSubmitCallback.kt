/*
 * Holds no state of its own, so each invoke passes the string straight through, including an empty
 * one.
 */
package com.solnero.androidrecorder.module.main.activity

import kotlin.jvm.internal.Lambda

/** 将输入的密码交给 MainActivity 处理。 */
internal class PasswordSubmitCallback(
    private val activity: MainActivity,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(password: String) = activity.handlePasswordConfirm(password)
}
