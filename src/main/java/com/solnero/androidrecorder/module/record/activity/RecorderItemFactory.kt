/*
 * Supplies a fresh RecorverItem, built with arguments 0 and -1, on every call.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.RecorverItem

object RecorderItemFactory : Function0<RecorverItem> {
    override fun invoke(): RecorverItem {
        return RecorverItem(0, -1)
    }
}
