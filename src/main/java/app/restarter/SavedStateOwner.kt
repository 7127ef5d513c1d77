package app.restarter

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Owns a saved state registry.
 */
interface SavedStateOwner : LifecycleOwner {
    /**
     * Paired with the inherited lifecycle, which SavedStateRestarter reads to check when restore
     * may run.
     */
    val savedStateRegistry: SavedStateRegistry
}
