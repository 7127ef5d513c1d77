/*
 * Holds a permission array and an action next to the wrapped value. Both start null, and their
 * setters return Unit, so the calls cannot be chained.
 */
package ui.dialog

class PermissionEmitter(private var emitter: Any) : Emitter() {

    val action: (() -> Unit)? get() = _action
    val permissions: Array<String>? get() = _permissions

    private var _action: (() -> Unit)? = null
    private var _permissions: Array<String>? = null

    override fun getValue(): Any {
        return emitter
    }

    fun setAction(action: (() -> Unit)?) {
        this._action = action
    }

    fun setPermissions(permissions: Array<String>?) {
        this._permissions = permissions
    }

}
