package sizes

import android.graphics.BitmapFactory
import app.metrics.Size

/** A size is usable when both sides are positive. */
fun Size.isValid(): Boolean = width > 0 && height > 0

/** The bounds a decode with inJustDecodeBounds left in the options (-1 when unreadable). */
fun BitmapFactory.Options.toSize(): Size = Size(outWidth, outHeight)
