package app.util

import android.content.Context
import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import app.image4.ImageCropper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * The OCR crop screen's bitmap helper: the page being cropped is kept as one temporary JPEG in the
 * cache, which a finished recognition deletes; rotations follow the photo's EXIF orientation.
 */
class ImageCompressor(private val context: Context) {

    private val tempFile: File
        get() = File(context.cacheDir, "ocr_crop.jpg")

    /** Writes the bitmap as the temporary JPEG, on the calling thread. */
    fun saveTempJpeg(bitmap: Bitmap): File {
        val file = tempFile
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** The same JPEG written on an IO thread; the file arrives on the main thread. */
    fun compressBitmap(bitmap: Bitmap): Observable<File> =
        Observable.fromCallable { saveTempJpeg(bitmap) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun deleteTempFile() {
        tempFile.delete()
    }

    /** Turns the decoded photo upright as its EXIF orientation says. */
    fun rotateByExif(path: String, bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        return ImageCropper.rotateBitmap(bitmap, degrees)
    }

    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap? = ImageCropper.rotateBitmap(bitmap, degrees)
}
