/*
 * Decodes a sampled image for the target width and height, corrects its orientation, then
 * re-encodes it in one format and quality. Like QualityConstraint, it reports satisfied only after
 * apply has run once on this instance, whatever file is later passed in.
 */
package image.compress

import android.graphics.Bitmap
import java.io.File
import imaging.compressImage
import imaging.correctOrientation
import imaging.decodeSampled

class ResizeCompressConstraint(
    private val width: Int,
    private val height: Int,
    private val format: Bitmap.CompressFormat,
    private val quality: Int
) : ImageConstraint {
    private var applied = false
    override fun apply(imageFile: File): File {
        val decodedImage = decodeSampled(imageFile, width, height)
        val correctedImage = correctOrientation(imageFile, decodedImage)
        val result = compressImage(imageFile, correctedImage, format, quality)
        applied = true
        return result

    }

    override fun isSatisfiedBy(imageFile: File): Boolean {
        return applied
    }

}
