/*
 * Supplies an action mode callback that, when hideMenu is true, refuses to start the action mode
 * so no menu shows; otherwise it starts one and handles no clicks.
 */
package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallback(private val hideMenu: Boolean) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu) = !hideMenu

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false

    override fun onDestroyActionMode(mode: ActionMode) {
    }

}
