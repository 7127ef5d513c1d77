/*
 * Callback that receives a single AudioMenuAction result.
 */
package app.ui.injector

import app.language2.AudioMenuAction

interface ResultCallback {


    fun onResult(action: AudioMenuAction)
}
