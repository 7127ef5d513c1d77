package audio

import javax.inject.Inject

/**
 * Injected into MainActivity (MainActivityFieldInjector.injectEventHolder); nothing in the tree
 * reads a member of it, so it carries none.
 */
class SystemAudioSelector @Inject constructor()
