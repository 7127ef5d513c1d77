package app.restarter

import android.view.View

/**
 * Stores [owner] in this view's tag as its [SavedStateOwner].
 */
fun View.setSavedStateOwner(owner: SavedStateOwner) {
    // Replaces any owner already stored under this tag key on the same view.
    setTag(SavedStateTagKeys.registryOwner, owner)
}
