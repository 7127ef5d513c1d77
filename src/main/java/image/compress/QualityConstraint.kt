/*
 * Re-encodes an image at a given quality. Being satisfied is not read from the file; it comes from
 * a flag that apply sets after compression returns.
 */
package image.compress

import java.io.File
import imaging.compressImage
import imaging.decodeImage

class QualityConstraint(private val quality: Int) :
    ImageConstraint {
    private var applied = false
    override fun apply(imageFile: File): File {
        return compressImage(imageFile, decodeImage(imageFile), quality = quality).also {
            applied = true
        }
    }

    override fun isSatisfiedBy(imageFile: File): Boolean {
        return applied
    }
}
