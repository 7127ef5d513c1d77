package image.compress

import java.io.File

/**
 * An interface that represents a constraint to be applied to an image during compression.
 */
interface ImageConstraint {
    /**
     * Applies the constraint to the given image file.
     *
     * @param imageFile The image file to apply the constraint to.
     * @return The modified image file after applying the constraint.
     */
    fun apply(imageFile: File): File

    /**
     * Tells whether the given image file already meets this constraint.
     */
    fun isSatisfiedBy(imageFile: File): Boolean
}
