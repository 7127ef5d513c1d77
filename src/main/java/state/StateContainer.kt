package state

import android.view.View

/** A list host that can show a state view (empty, loading, error) in place of its items. */
interface StateContainer {
    fun setStateView(stateView: View?)
}
