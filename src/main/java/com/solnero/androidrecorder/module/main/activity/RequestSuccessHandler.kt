/*
 * After a successful request it calls MainActivity's onTokenAvailable; the result bean, which may
 * be null, is never read.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.network.beans.DefaultResultBean
import kotlin.jvm.internal.Lambda

internal class RequestSuccessHandler(
    private val activity: MainActivity,
) : Lambda<Unit>(1), Function1<DefaultResultBean?, Unit> {
    override fun invoke(bean: DefaultResultBean?) = activity.onTokenAvailable()
}
