package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Launches a coroutine that collects a Flow while the lifecycle is at least [state].
 */
fun <T> LifecycleOwner.launchRepeatOnLifecycle(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    collect: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        // Collection is cancelled when the lifecycle drops below state, and a new collect starts
        // each time it reaches state again.
        repeatOnLifecycle(state) {
            flow.collect { collect(it) }
        }
    }
}
