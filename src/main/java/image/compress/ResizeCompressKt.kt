/*
 * Registers a combined resize and re-encode step. With no arguments it targets 612 by 816 JPEG at
 * quality 80.
 */
package image.compress

import android.graphics.Bitmap

fun ConstraintList.addResizeCompress(
    width: Int = 612,
    height: Int = 816,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 80
){
    addConstraint(ResizeCompressConstraint(width, height, format, quality))
}
