/*
 * Pairs a FileExtItem with an Int operation type annotated by EnFileExtItemOperateType, and both
 * fields are mutable vars.
 */
package com.solnero.androidrecorder.data.usecase

import com.solnero.androidrecorder.data.enums.EnFileExtItemOperateType
import com.solnero.androidrecorder.data.items.FileExtItem

data class FileOperateCase constructor(
    @EnFileExtItemOperateType var operateType: Int,
    var fileExtItem: FileExtItem
) : UseCase
