package com.welbevel.utilslib.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    /** Writes the bitmap to the file in the given format (parent folders made); false when nothing was written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, file: File, format: Bitmap.CompressFormat): Boolean {
        if (bitmap == null) return false
        file.parentFile?.mkdirs()
        return FileOutputStream(file).use { bitmap.compress(format, 100, it) }
    }
}
