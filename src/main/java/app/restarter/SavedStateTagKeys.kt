package app.restarter

/** View tag keys under which a view keeps its saved-state owner. */
object SavedStateTagKeys {
    /** The same tag id androidx uses for a view's SavedStateRegistryOwner. */
    val registryOwner: Int = androidx.savedstate.R.id.view_tree_saved_state_registry_owner
}
