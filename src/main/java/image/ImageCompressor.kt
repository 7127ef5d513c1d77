/*
 * Decodes the picture at a power-of-two subsampling, writes it to targetPath as JPEG and returns
 * that path.
 */
package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.FileOutputStream

/** Shrinks a picture for upload (the avatar): at most 1080 px a side, written as JPEG (quality 80). */
object ImageCompressor {
    @JvmStatic
    fun compressImage(sourcePath: String, targetPath: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(sourcePath, bounds)
        var sample = 1
        // Integer division picks the smallest power of two that fits. For example, 4000x3000 gives
        // 2000x1500 at 2, then 1000x750 at 4, so sample is 4.
        while (bounds.outWidth / sample > 1080 || bounds.outHeight / sample > 1080) sample *= 2
        val bitmap = BitmapFactory.decodeFile(sourcePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not a picture: $sourcePath")
        FileOutputStream(targetPath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        // Frees the pixels once the JPEG is written; the bitmap must not be used after this.
        bitmap.recycle()
        return targetPath
    }
}
