/*
 * Callback told when the selected audio changes, with its index and list.
 */
package app.ui.injector

interface AudioActionListener {


    fun onAudioSourceChanged(index: Int, position: ListSource)
}
