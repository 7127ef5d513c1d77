/*
 * Rethrows a stream error as a new Exception carrying its message.
 */
package app.share2

import io.reactivex.functions.Consumer

internal object ThrowingErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        throw Exception(it.message)
    }
}
