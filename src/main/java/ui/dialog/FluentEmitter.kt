/*
 * Wraps any value, and build returns this same instance rather than a copy.
 */
package ui.dialog

class FluentEmitter(private var emitter: Any) : Emitter() {
    override fun getValue(): Any {
        return emitter
    }

    fun build(): FluentEmitter {
        return this
    }

}
