/*
 * Typed variant whose getValue returns T, so callers need no cast.
 */
package ui.dialog

class ValueEmitter<T : Any>(private var emitter: T) : Emitter() {
    override fun getValue(): T {
        return emitter
    }
}
