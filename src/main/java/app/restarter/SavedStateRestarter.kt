package app.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistryController

/**
 * Restart saved states.
 *
 * @property owner The object that owns this registry.
 */
class SavedStateRestarter private constructor(private val owner: SavedStateOwner) {

    companion object {
        /**
         * Create a new [SavedStateRestarter] for the given [owner].
         */
        @JvmStatic
        fun create(owner: SavedStateOwner) = SavedStateRestarter(owner)
    }

    /**
     * Set by attach; performRestore only calls attach while this is still false.
     */
    private var restored = false

    private val controller = SavedStateRegistryController.create(owner)

    val savedStateRegistry = controller.savedStateRegistry

    /**
     * Bind [owner] and check current lifecycle [Lifecycle.State].
     */
    fun attach() {
        val lifecycle = owner.lifecycle

        // Only the INITIALIZED state is accepted; attaching in any later state throws.
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED)
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")

        // The controller adds the Recreator observer and attaches the registry to the lifecycle.
        controller.performAttach()

        restored = true
    }

    /**
     * Restore the registry.
     *
     * The lifecycle state must be below [Lifecycle.State.STARTED].
     */
    fun performRestore(savedState: Bundle?) {
        // A restore without an earlier attach attaches first, so the INITIALIZED check applies to
        // it too.
        if (restored.not()) attach()

        val lifecycle = owner.lifecycle

        // Restoring at STARTED or later throws; CREATED and earlier states are allowed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")

        controller.performRestore(savedState)
    }

    /**
     * Save the registry.
     */
    fun performSave(outBundle: Bundle) = controller.performSave(outBundle)
}
