/*
 * Defines four Int constants, 1 to 4, and an IntDef annotation so lint flags other Int values
 * where it is applied.
 */
package com.solnero.androidrecorder.data.enums

import androidx.annotation.IntDef

@IntDef(
    EnFileExtItemOperateType.CREATE_NEW_ITEM,
    EnFileExtItemOperateType.DELETE_ITEM,
    EnFileExtItemOperateType.DELETE_ITEMS,
    EnFileExtItemOperateType.MOVE_ITEM
)
/**
 * Runtime retention keeps the annotation visible to reflection.
 */
@Retention(
    AnnotationRetention.RUNTIME
)
annotation class EnFileExtItemOperateType {

    companion object {
        const val CREATE_NEW_ITEM = 1
        const val DELETE_ITEM = 2
        const val DELETE_ITEMS = 3
        const val MOVE_ITEM = 4
    }
}
