package app.restarter

import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Owns a saved state registry.
 */
interface SavedStateOwner : SavedStateRegistryOwner {
    /**
     * Paired with the inherited lifecycle, which SavedStateRestarter reads to check when restore
     * may run.
     */
    override val savedStateRegistry: SavedStateRegistry
}
