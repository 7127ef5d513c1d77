/*
 * Fans view callbacks out to registered observers in the order they were added. An observer is
 * also added to the Lifecycle only if bindLifecycle ran before addObserver; earlier observers go
 * only into the list. dispatchEvent casts its param according to the event type.
 */
package app.garradex

import androidx.lifecycle.Lifecycle

class ViewCallbackEmitter {
    companion object {
    }

    /**
     * ON_HIDDEN and ON_UNHIDDEN reach no observer method in either function.
     */
    enum class ViewCallbackType {
        ON_HIDDEN,
        ON_UNHIDDEN,
        ON_ACTIVITY_RESULT,
        ON_BACK_PRESS,
        ON_KEY_DOWN
    }

    private val observers = mutableListOf<ViewCallbackObserver>()
    private var lifecycle: Lifecycle? = null
    fun addObserver(viewCallbackObserver: ViewCallbackObserver) {
        lifecycle?.addObserver(viewCallbackObserver)
        observers.add(viewCallbackObserver)
    }

    fun bindLifecycle(lifecycle: Lifecycle): ViewCallbackEmitter {
        this.lifecycle = lifecycle
        return this
    }

    /**
     * Returns false for any type but ON_BACK_PRESS without calling observers.
     */
    fun hasUnhandledBackPress(viewCallBack: ViewCallbackType): Boolean {
        observers.forEach {
            when (viewCallBack) {
                // Returns true at the first observer whose onBackPressed gives false; later
                // observers are not called.
                ViewCallbackType.ON_BACK_PRESS -> if (!it.onBackPressed()) return true
                else -> {}
            }
        }

        return false
    }

    fun dispatchEvent(viewCallBack: ViewCallbackType, param: Any?) {
        observers.forEach {
            when (viewCallBack) {
                // The Boolean from onBackPressed is ignored here, so every observer is called.
                ViewCallbackType.ON_BACK_PRESS -> it.onBackPressed()
                // A null param or one of another type fails this cast and throws.
                ViewCallbackType.ON_ACTIVITY_RESULT -> it.onActivityResult(param as ActivityResult)
                ViewCallbackType.ON_KEY_DOWN -> it.onKeyDown(param as KeyDownResult)
                else -> {}
            }
        }
    }

}
