package imagecheck

import app.metrics.Size
import sizes.isValid

/** An image size read from a file header is usable when both sides are positive. */
object SizeValidator {
    fun isValid(size: Size?): Boolean = size != null && size.isValid()
}
