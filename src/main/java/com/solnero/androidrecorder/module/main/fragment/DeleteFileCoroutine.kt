/*
 * Removes a recording's database record first, then deletes the files at both given paths, in that
 * order.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import media.util.FileUtils2

internal fun FileExtItem.deleteFileCoroutine(firstPath: String, secondPath: String) {
    FileExtItemDbUtil.delete(this)
    FileUtils2.deleteFile(firstPath)
    FileUtils2.deleteFile(secondPath)
}
