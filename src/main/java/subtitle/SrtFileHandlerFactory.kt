/*
 * Returns a new SrtFile bound to the given Context on each call.
 */
package subtitle

import android.content.Context

object SrtFileHandlerFactory {
    fun createSrtFileHandler(context: Context): SrtFile {
        return SrtFile(context)
    }
}
