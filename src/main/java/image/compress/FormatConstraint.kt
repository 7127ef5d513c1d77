package image.compress

import android.graphics.Bitmap
import java.io.File
import imaging.compressImage
import imaging.decodeImage
import imaging.formatOf

/**
 * Class representing a constraint for the file format of an image.
 *
 * @property format The desired file format.
 */
class FormatConstraint(private val format: Bitmap.CompressFormat) : ImageConstraint {
    override fun apply(imageFile: File): File {
        // Re-encodes the fully decoded image. Settings other than format keep compressImage's
        // defaults.
        return compressImage(imageFile, decodeImage(imageFile), format = format)
    }

    /**
     * Satisfied when the file's detected format equals the target.
     */
    override fun isSatisfiedBy(imageFile: File): Boolean {
        return  format == formatOf(imageFile)
    }
}
