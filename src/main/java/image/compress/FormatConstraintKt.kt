/*
 * Adds a step that re-encodes the image into the given compress format.
 */
package image.compress

import android.graphics.Bitmap

fun ConstraintList.addFormat(format: Bitmap.CompressFormat){
    addConstraint(FormatConstraint(format))
}
