package app.compress

import android.graphics.Bitmap
import java.io.File

/** Outcome of an image compression: a decoded bitmap, an output file, or the error. */
sealed class CompressResult {
    data class Success(val bitmap: Bitmap?) : CompressResult()
    data class FileResult(val file: File) : CompressResult()
    data class Error(val throwable: Throwable) : CompressResult()
}
