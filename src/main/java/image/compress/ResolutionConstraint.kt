/*
 * Checks an image's resolution by reading only its bounds. apply decodes a sampled bitmap,
 * corrects orientation and re-encodes it without a format or quality argument.
 */
package image.compress

import android.graphics.BitmapFactory
import java.io.File
import imaging.calculateSampleSize
import imaging.compressImage
import imaging.correctOrientation
import imaging.decodeSampled

class ResolutionConstraint(private val width: Int, private val height: Int) : ImageConstraint {
    override fun apply(imageFile: File): File {
        val decodedImage = decodeSampled(imageFile, width, height)
        val correctedImage = correctOrientation(imageFile, decodedImage)
        return compressImage(imageFile, correctedImage)
    }

    override fun isSatisfiedBy(imageFile: File): Boolean {
        val options = BitmapFactory.Options().apply {
            // With this set, decodeFile fills only the outWidth and outHeight fields and allocates
            // no pixels; the file passes when the computed sample size is at most 1.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        return calculateSampleSize(options, width, height) <= 1
    }
}
