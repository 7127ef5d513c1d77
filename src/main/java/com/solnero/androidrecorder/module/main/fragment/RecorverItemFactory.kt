/*
 * A zero-argument factory that returns a new RecorverItem(0, -1) on every call.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.RecorverItem

internal object RecorverItemFactory : Function0<RecorverItem> {
    override fun invoke() = RecorverItem(0, -1)
}
