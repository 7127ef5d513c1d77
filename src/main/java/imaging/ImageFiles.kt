package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import image.format.ImageFormatHelper
import java.io.File
import java.io.FileOutputStream

/** The compress format a file's extension names (JPEG unless png or webp). */
fun formatOf(file: File): Bitmap.CompressFormat = ImageFormatHelper.getCompressFormat(file.extension)

/** The whole image, decoded at full size. */
fun decodeImage(file: File): Bitmap = BitmapFactory.decodeFile(file.absolutePath)

/** The largest power-of-two subsampling that keeps both sides at least reqWidth x reqHeight. */
fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1
    if (height > reqHeight || width > reqWidth) {
        val halfHeight = height / 2
        val halfWidth = width / 2
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/** The image decoded with the subsampling calculateSampleSize gives for reqWidth x reqHeight. */
fun decodeSampled(file: File, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, options)
    options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight)
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(file.absolutePath, options)
}

/** The bitmap turned upright as the file's EXIF orientation says (unchanged when it says nothing). */
fun correctOrientation(file: File, bitmap: Bitmap): Bitmap {
    val orientation = ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        else -> return bitmap
    }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * Writes the bitmap over the file in the given format and quality. A format other than the file's
 * own gives a file with that format's extension, and the original is deleted.
 */
fun compressImage(
    file: File,
    bitmap: Bitmap,
    format: Bitmap.CompressFormat = formatOf(file),
    quality: Int = 100
): File {
    val result = if (format == formatOf(file)) file
    else File("${file.absolutePath.substringBeforeLast(".")}.${ImageFormatHelper.extensionOf(format)}")
    file.delete()
    result.parentFile?.mkdirs()
    FileOutputStream(result.absolutePath).use { bitmap.compress(format, quality, it) }
    return result
}
