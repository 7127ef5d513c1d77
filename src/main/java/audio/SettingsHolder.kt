package audio

import javax.inject.Inject

/**
 * Injected into MainActivity (MainActivityFieldInjector.injectSettingsHolder); nothing in the tree
 * reads a member of it, so it carries none.
 */
class SettingsHolder @Inject constructor()
