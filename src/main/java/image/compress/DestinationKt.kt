/*
 * Adds a step that copies the image to the given file, overwriting it.
 */
package image.compress

import java.io.File

fun ConstraintList.addDestination(destination: File) {
    addConstraint(DestinationConstraint(destination))
}
