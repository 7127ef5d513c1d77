/*
 * Base for wrappers that expose one value, and notifyEmitter just returns getValue().
 */
package ui.dialog

abstract class Emitter {
    abstract fun getValue(): Any

    fun notifyEmitter(): Any {
        return getValue()
    }
}
