package imagecheck

import android.util.Size

/** An image size read from a file header is usable when both sides are positive. */
object SizeValidator {
    fun isValid(size: Size?): Boolean = size != null && size.width > 0 && size.height > 0
}
