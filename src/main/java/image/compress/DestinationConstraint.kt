package image.compress

import java.io.File

/**
 * Represents an image constraint that specifies the destination of an image file.
 *
 * @property destination The destination file to apply the constraint to.
 */
class DestinationConstraint(private val destination: File) : ImageConstraint {
    /**
     * Applies the destination constraint to the given image file.
     *
     * @param imageFile The image file to apply the constraint to.
     * @return The modified image file after applying the destination constraint.
     */
    override fun apply(imageFile: File) = imageFile.copyTo(destination, overwrite = true)
    /**
     * Satisfied only on an exact absolute path match. apply copies to destination, overwrites any
     * existing file, and returns the copy.
     */
    override fun isSatisfiedBy(imageFile: File): Boolean {
        return  imageFile.absolutePath == destination.absolutePath
    }
}
