package app.ui.injector

import com.solnero.androidrecorder.data.usecase.EnShareMenuType

/**
 *  share menu click listener
 */
interface ShareMenuListener {


    /**
     * Receives the share menu type that was picked.
     */
    fun onShareMenuSelected(type: EnShareMenuType)
}
