/*
 * Adds a ResolutionConstraint for the given width and height to this list.
 */
package image.compress

fun ConstraintList.addResolution(width: Int, height: Int) {
    addConstraint(ResolutionConstraint(width, height))
}
