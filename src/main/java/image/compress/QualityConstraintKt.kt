/*
 * Adds a step that re-encodes the image at the given quality value.
 */
package image.compress

fun ConstraintList.addQuality(quality: Int){
    addConstraint(QualityConstraint(quality))
}
