package bitmapinfo

import android.graphics.Bitmap

/**
 * A one-line description of a bitmap for the log: size, config and bytes.
 */
object BitmapInfo {

    fun describe(bitmap: Bitmap?): String {
        bitmap ?: return "null"
        return "${bitmap.width}x${bitmap.height} ${bitmap.config} ${bitmap.byteCount} bytes"
    }
}
